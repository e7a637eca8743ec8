/*
 * Holds one ticket record as mutable string-valued fields plus a list of TicketTask entries. Each
 * entry is a nested bean with its own container, truck and status fields. Values enter only
 * through setters and leave through getters; neither class parses, validates or cross-checks them.
 * The only computed results are in TicketTask: getStatus folds three status fields into one code
 * and writes defaults back into them, and the array form of setPassPoints builds the stored
 * pass-point string. Both classes implement Serializable, so a Ticket and its tasks can be written
 * out together when the list object itself is serializable.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils2;

/**
 * Fields are independent of each other. truckLicense, truckNo, sourceCode and createTime also
 * exist on each TicketTask, and nothing here keeps the two copies equal.
 */
public class Ticket
  implements Serializable
{
  private String createTime;
  private String customMsg;
  private String dataSource;
  private String driverName;
  private String driverPhone;
  private String gateNo;
  /**
   * id starts at 0 rather than null, so getId on a fresh Ticket returns 0. setId(null) still
   * stores null, so a caller that unboxes the result must check for it.
   */
  private Long id = Long.valueOf(0L);

  private String laneNo;
  private String navVersion;
  private String portTitle;
  private String printTime;

  private String remark;

  private String sourceCode;

  /**
   * Held by reference: setTaskList keeps the caller's list and getTaskList hands the same object
   * back, so a change made through either side is seen by both. The field is null until it is set.
   */
  private List<TicketTask> taskList;

  private String truckLicense;

  private String truckNo;

  private String type;

  private String weightUp;

  private String welcomeMsg;

  public Ticket()
  {
  }

  public String getCreateTime()
  {
    return this.createTime;
  }

  public String getCustomMsg()
  {
    return this.customMsg;
  }

  public String getDataSource()
  {
    return this.dataSource;
  }

  public String getDriverName()
  {
    return this.driverName;
  }

  public String getDriverPhone()
  {
    return this.driverPhone;
  }

  public String getGateNo()
  {
    return this.gateNo;
  }

  public Long getId()
  {
    return this.id;
  }

  public String getLaneNo()
  {
    return this.laneNo;
  }

  public String getNavVersion()
  {
    return this.navVersion;
  }

  public String getPortTitle()
  {
    return this.portTitle;
  }

  public String getPrintTime()
  {
    return this.printTime;
  }

  public String getRemark()
  {
    return this.remark;
  }

  public String getSourceCode()
  {
    return this.sourceCode;
  }

  public List<TicketTask> getTaskList()
  {
    return this.taskList;
  }

  public String getTruckLicense()
  {
    return this.truckLicense;
  }

  public String getTruckNo()
  {
    return this.truckNo;
  }

  public String getType()
  {
    return this.type;
  }

  public String getWeightUp()
  {
    return this.weightUp;
  }

  public String getWelcomeMsg()
  {
    return this.welcomeMsg;
  }

  public void setCreateTime(String createTime)
  {
    this.createTime = createTime;
  }

  public void setCustomMsg(String customMsg)
  {
    this.customMsg = customMsg;
  }

  public void setDataSource(String dataSource)
  {
    this.dataSource = dataSource;
  }

  public void setDriverName(String driverName)
  {
    this.driverName = driverName;
  }

  public void setDriverPhone(String driverPhone)
  {
    this.driverPhone = driverPhone;
  }

  public void setGateNo(String gateNo)
  {
    this.gateNo = gateNo;
  }

  public void setId(Long id)
  {
    this.id = id;
  }

  public void setLaneNo(String laneNo)
  {
    this.laneNo = laneNo;
  }

  public void setNavVersion(String navVersion)
  {
    this.navVersion = navVersion;
  }

  public void setPortTitle(String portTitle)
  {
    this.portTitle = portTitle;
  }

  public void setPrintTime(String printTime)
  {
    this.printTime = printTime;
  }

  public void setRemark(String remark)
  {
    this.remark = remark;
  }

  public void setSourceCode(String sourceCode)
  {
    this.sourceCode = sourceCode;
  }

  public void setTaskList(List<TicketTask> taskList)
  {
    this.taskList = taskList;
  }

  public void setTruckLicense(String truckLicense)
  {
    this.truckLicense = truckLicense;
  }

  public void setTruckNo(String truckNo)
  {
    this.truckNo = truckNo;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public void setWeightUp(String weightUp)
  {
    this.weightUp = weightUp;
  }

  public void setWelcomeMsg(String welcomeMsg)
  {
    this.welcomeMsg = welcomeMsg;
  }

  /**
   * Being a static nested class, a TicketTask is built without an enclosing Ticket. Its ticketId
   * is a plain field, and no code here ties it to a Ticket's id or adds the task to a taskList.
   */
  public static class TicketTask
    implements Serializable
  {
    private String bookingNo;
    private String bridgeCrane;
    private String carryFlag;
    private String createTime;
    private String ctnDesc;
    private String ctnNo;
    private String ctnOperator;
    private String ctnSizeType;
    private String ctnStatus;
    private String dangerousFlag;
    private String directFlag;
    private String dmgFlag;
    private String doorFlag;
    private String driverNavStatus;
    private String guidePoint;
    /**
     * driverNavStatus, navSystemStatus and wharfJobStatus are the three inputs getStatus combines.
     * Each stays null until it is set or until getStatus first runs.
     */
    private String navSystemStatus;

    private String passPoints;
    private String position;
    private String rawPosition;
    /**
     * showType is a primitive int, so it reads 0 until it is set, while the Long fields taskId and
     * ticketId read null.
     */
    private int showType;
    private String sourceCode;
    private Long taskId;
    private String taskType;
    private Long ticketId;
    private String tradeNw;
    private String truckLicense;
    private String truckNo;
    private String wharfJobStatus;
    private String yqIn;
    private String yqOut;

    public TicketTask()
    {
    }

    // Empty statuses default to "0"; "0" if all three are "0", "3" if any is "3", else "2".
    public String getStatus()
    {
      // The defaults are written into the fields, not only used locally. After the first call, the
      // three status getters return "0" where they returned null or empty before, and the equals
      // calls below need the fields to be non-null.
      if (StringUtils2.isEmpty(this.driverNavStatus))
        this.driverNavStatus = "0";
      if (StringUtils2.isEmpty(this.navSystemStatus))
        this.navSystemStatus = "0";
      if (StringUtils2.isEmpty(this.wharfJobStatus))
        this.wharfJobStatus = "0";
      // The all-zero case is tested first. For example, "0","0","0" gives "0", and so does
      // "0","0","" because the empty wharf status was set to "0" above.
      if (this.driverNavStatus.equals("0")) {
        if (this.navSystemStatus.equals("0")) {
          if (this.wharfJobStatus.equals("0"))
            return "0";
        }
      }
      // One "3" in any of the three positions decides the result: "1","3","0" gives "3".
      // Everything else, such as "1","2","5" or "0","0","1", falls through to "2".
      if ((this.driverNavStatus.equals("3")) || (this.navSystemStatus.equals("3")) || (this.wharfJobStatus.equals("3")))
          return "3";

        return "2";
    }

    /**
     * Stores the string as given, with no splitting. The array overload below also ends up here.
     */
    public void setPassPoints(String passPoints)
    {
      this.passPoints = passPoints;
    }

    // Joins the points with "-".
    public void setPassPoints(String[] points)
    {
      // A null array leaves the current passPoints untouched, while an empty array stores an empty
      // string.
      if (points != null)
      {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < points.length; i++)
        {
          builder.append(points[i]);
          // The separator goes only between elements: {"A","B","C"} gives "A-B-C" and {"A"} gives
          // "A". A null element is appended as the text "null" by StringBuilder.
          if (i < -1 + points.length)
            builder.append("-");
        }
        setPassPoints(builder.toString());
      }
    }

    public String getBookingNo()
    {
      return this.bookingNo;
    }

    public String getBridgeCrane()
    {
      return this.bridgeCrane;
    }

    public String getCarryFlag()
    {
      return this.carryFlag;
    }

    public String getCreateTime()
    {
      return this.createTime;
    }

    public String getCtnDesc()
    {
      return this.ctnDesc;
    }

    public String getCtnNo()
    {
      return this.ctnNo;
    }

    public String getCtnOperator()
    {
      return this.ctnOperator;
    }

    public String getCtnSizeType()
    {
      return this.ctnSizeType;
    }

    public String getCtnStatus()
    {
      return this.ctnStatus;
    }

    public String getDangerousFlag()
    {
      return this.dangerousFlag;
    }

    public String getDirectFlag()
    {
      return this.directFlag;
    }

    public String getDmgFlag()
    {
      return this.dmgFlag;
    }

    public String getDoorFlag()
    {
      return this.doorFlag;
    }

    /**
     * Returns the raw field, so it may be null or empty before getStatus has run and "0"
     * afterwards.
     */
    public String getDriverNavStatus()
    {
      return this.driverNavStatus;
    }

    public String getGuidePoint()
    {
      return this.guidePoint;
    }

    public String getNavSystemStatus()
    {
      return this.navSystemStatus;
    }

    public String getPassPoints()
    {
      return this.passPoints;
    }

    public String getPosition()
    {
      return this.position;
    }

    public String getRawPosition()
    {
      return this.rawPosition;
    }

    public int getShowType()
    {
      return this.showType;
    }

    public String getSourceCode()
    {
      return this.sourceCode;
    }

    public Long getTaskId()
    {
      return this.taskId;
    }

    public String getTaskType()
    {
      return this.taskType;
    }

    public Long getTicketId()
    {
      return this.ticketId;
    }

    public String getTradeNw()
    {
      return this.tradeNw;
    }

    public String getTruckLicense()
    {
      return this.truckLicense;
    }

    public String getTruckNo()
    {
      return this.truckNo;
    }

    public String getWharfJobStatus()
    {
      return this.wharfJobStatus;
    }

    public String getYqIn()
    {
      return this.yqIn;
    }

    public String getYqOut()
    {
      return this.yqOut;
    }

    public void setBookingNo(String bookingNo)
    {
      this.bookingNo = bookingNo;
    }

    public void setBridgeCrane(String bridgeCrane)
    {
      this.bridgeCrane = bridgeCrane;
    }

    public void setCarryFlag(String carryFlag)
    {
      this.carryFlag = carryFlag;
    }

    public void setCreateTime(String createTime)
    {
      this.createTime = createTime;
    }

    public void setCtnDesc(String ctnDesc)
    {
      this.ctnDesc = ctnDesc;
    }

    public void setCtnNo(String ctnNo)
    {
      this.ctnNo = ctnNo;
    }

    public void setCtnOperator(String ctnOperator)
    {
      this.ctnOperator = ctnOperator;
    }

    public void setCtnSizeType(String ctnSizeType)
    {
      this.ctnSizeType = ctnSizeType;
    }

    public void setCtnStatus(String ctnStatus)
    {
      this.ctnStatus = ctnStatus;
    }

    public void setDangerousFlag(String dangerousFlag)
    {
      this.dangerousFlag = dangerousFlag;
    }

    public void setDirectFlag(String directFlag)
    {
      this.directFlag = directFlag;
    }

    public void setDmgFlag(String dmgFlag)
    {
      this.dmgFlag = dmgFlag;
    }

    public void setDoorFlag(String doorFlag)
    {
      this.doorFlag = doorFlag;
    }

    /**
     * Setting any of the three status fields changes the next getStatus result. A null or empty
     * value is reset to "0" by the next getStatus call.
     */
    public void setDriverNavStatus(String driverNavStatus)
    {
      this.driverNavStatus = driverNavStatus;
    }

    public void setGuidePoint(String guidePoint)
    {
      this.guidePoint = guidePoint;
    }

    public void setNavSystemStatus(String navSystemStatus)
    {
      this.navSystemStatus = navSystemStatus;
    }

    public void setPosition(String position)
    {
      this.position = position;
    }

    public void setRawPosition(String rawPosition)
    {
      this.rawPosition = rawPosition;
    }

    public void setShowType(int showType)
    {
      this.showType = showType;
    }

    public void setSourceCode(String sourceCode)
    {
      this.sourceCode = sourceCode;
    }

    public void setTaskId(Long taskId)
    {
      this.taskId = taskId;
    }

    public void setTaskType(String taskType)
    {
      this.taskType = taskType;
    }

    public void setTicketId(Long ticketId)
    {
      this.ticketId = ticketId;
    }

    public void setTradeNw(String tradeNw)
    {
      this.tradeNw = tradeNw;
    }

    public void setTruckLicense(String truckLicense)
    {
      this.truckLicense = truckLicense;
    }

    public void setTruckNo(String truckNo)
    {
      this.truckNo = truckNo;
    }

    public void setWharfJobStatus(String wharfJobStatus)
    {
      this.wharfJobStatus = wharfJobStatus;
    }

    public void setYqIn(String yqIn)
    {
      this.yqIn = yqIn;
    }

    public void setYqOut(String yqOut)
    {
      this.yqOut = yqOut;
    }
  }
}
