/*
 * Carries one set of ticket-related values as plain strings, with a no-argument constructor and
 * one getter and setter per field and no logic between them. Every field, including id, recordId
 * and status, is a String. Numbers, times and flags are therefore stored as received, with no
 * parsing, range check or default, and each reads null until its setter runs. The class implements
 * Serializable, and since all its fields are Strings, an instance can be written out as a whole.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * Unlike Ticket, whose id is a Long that starts at 0, the id here is a String that starts null.
 * status here is a stored value, not one computed from other fields as TicketTask.getStatus does.
 */
public class TicketInfoModel
	  implements Serializable
{
  /**
   * banFlag, damageFlag, dxmFlag, sealFlag and xdxFlag are Strings, not booleans, so any value is
   * accepted, including null or empty. No code here decides which values count as set.
   */
  private String banFlag;
  private String blNo;
  private String bookingNo;
  private String businesstype;
  /**
   * changeCtnno is kept apart from ctnNo, and changePlanLocation from planLocation. Setting one
   * leaves the other unchanged.
   */
  private String changeCtnno;
  private String changePlanLocation;
  private String crossingNumber;
  private String ctnNo;
  private String ctnOperatorCode;
  private String ctnSizeType;
  private String damageFlag;
  private String destinationPortCode;
  private String driverMobile;
  /**
   * drivertruckNo sits beside truckNo and truckLicense as a separate field, and the three are
   * never compared or synchronized here.
   */
  private String drivertruckNo;
  private String dxmFlag;
  /**
   * enterFinalTime and enterTime are text. Ordering or comparing them is left to callers and
   * depends on the format the values arrive in.
   */
  private String enterFinalTime;
  private String enterTime;
  private String hintInfo;
  private String id;
  /**
   * planLocation and planlovation are two distinct fields with their own accessors. Nothing copies
   * a value from one to the other, so a caller must read the one that was actually filled.
   */
  private String planLocation;
  private String planlovation;
  private String recordId;
  private String remarkMess;
  private String rentalNumber;
  /**
   * rsv1 gets no special handling; like the other fields it is stored and returned as it is.
   */
  private String rsv1;
  private String sealFlag;
  private String status;
  private String truckLicense;
  private String truckNo;
  private String userId;
  private String wharfCode;
  private String wharfName;
  private String xdxFlag;

  public TicketInfoModel()
  {
  }

  public String getBanFlag()
	  {
	    return this.banFlag;
	  }

	  public String getBlNo()
	  {
	    return this.blNo;
	  }

	  public String getBookingNo()
	  {
	    return this.bookingNo;
	  }

	  public String getBusinesstype()
	  {
	    return this.businesstype;
	  }

	  public String getChangeCtnno()
	  {
	    return this.changeCtnno;
	  }

	  public String getChangePlanLocation()
	  {
	    return this.changePlanLocation;
	  }

	  public String getCrossingNumber()
	  {
	    return this.crossingNumber;
	  }

	  public String getCtnNo()
	  {
	    return this.ctnNo;
	  }

	  public String getCtnOperatorCode()
	  {
	    return this.ctnOperatorCode;
	  }

	  public String getCtnSizeType()
	  {
	    return this.ctnSizeType;
	  }

	  public String getDamageFlag()
	  {
	    return this.damageFlag;
	  }

	  public String getDestinationPortCode()
	  {
	    return this.destinationPortCode;
	  }

	  public String getDriverMobile()
	  {
	    return this.driverMobile;
	  }

	  public String getDrivertruckNo()
	  {
	    return this.drivertruckNo;
	  }

	  public String getDxmFlag()
	  {
	    return this.dxmFlag;
	  }

	  public String getEnterFinalTime()
	  {
	    return this.enterFinalTime;
	  } 
	  
	  public String getEnterTime()
	  {
	    return this.enterTime;
	  } 

	  public String getHintInfo()
	  {
	    return this.hintInfo;
	  }

	  /**
	   * Returns the String id, so comparing it with a Ticket's Long id needs an explicit
	   * conversion by the caller.
	   */
	  public String getId()
	  {
	    return this.id;
	  }

	  public String getPlanLocation()
	  {
	    return this.planLocation;
	  }

	  public String getPlanlovation()
	  {
	    return this.planlovation;
	  }

	  public String getRecordId()
	  {
	    return this.recordId;
	  }

	  public String getRemarkMess()
	  {
	    return this.remarkMess;
	  }

	  public String getRentalNumber()
	  {
	    return this.rentalNumber;
	  } 
	  public String getRsv1()
	  {
	    return this.rsv1;
	  } 

	  public String getSealFlag()
	  {
	    return this.sealFlag;
	  }

	  public String getStatus()
	  {
	    return this.status;
	  }

	  public String getTruckLicense()
	  {
	    return this.truckLicense;
	  }

	  public String getTruckNo()
	  {
	    return this.truckNo;
	  }

	  public String getUserId()
	  {
	    return this.userId;
	  }

	  public String getWharfCode()
	  {
	    return this.wharfCode;
	  }

	  public String getWharfName()
	  {
	    return this.wharfName;
	  }

	  public String getXdxFlag()
	  {
	    return this.xdxFlag;
	  }

	  public void setBanFlag(String banFlag)
	  {
	    this.banFlag = banFlag;
	  }

	  public void setBlNo(String blNo)
	  {
	    this.blNo = blNo;
	  }

	  public void setBookingNo(String bookingNo)
	  {
	    this.bookingNo = bookingNo;
	  }

	  public void setBusinesstype(String businesstype)
	  {
	    this.businesstype = businesstype;
	  }

	  public void setChangeCtnno(String changeCtnno)
	  {
	    this.changeCtnno = changeCtnno;
	  }

	  public void setChangePlanLocation(String changePlanLocation)
	  {
	    this.changePlanLocation = changePlanLocation;
	  }

	  public void setCrossingNumber(String crossingNumber)
	  {
	    this.crossingNumber = crossingNumber;
	  }

	  public void setCtnNo(String ctnNo)
	  {
	    this.ctnNo = ctnNo;
	  }

	  public void setCtnOperatorCode(String ctnOperatorCode)
	  {
	    this.ctnOperatorCode = ctnOperatorCode;
	  }

	  public void setCtnSizeType(String ctnSizeType)
	  {
	    this.ctnSizeType = ctnSizeType;
	  }


	  public void setDamageFlag(String damageFlag)
	  {
	    this.damageFlag = damageFlag;
	  }

	  public void setDestinationPortCode(String destinationPortCode)
	  {
	    this.destinationPortCode = destinationPortCode;
	  }

	  public void setDriverMobile(String driverMobile)
	  {
	    this.driverMobile = driverMobile;
	  }

	  public void setDrivertruckNo(String drivertruckNo)
	  {
	    this.drivertruckNo = drivertruckNo;
	  }

	  public void setDxmFlag(String dxmFlag)
	  {
	    this.dxmFlag = dxmFlag;
	  }

	  public void setEnterFinalTime(String enterFinalTime)
	  {
	    this.enterFinalTime = enterFinalTime;
	  }

	  public void setEnterTime(String enterTime)
	  {
	    this.enterTime = enterTime;
	  }

	  public void setHintInfo(String hintInfo)
	  {
	    this.hintInfo = hintInfo;
	  }

	  public void setId(String id)
	  {
	    this.id = id;
	  }

	  public void setPlanLocation(String planLocation)
	  {
	    this.planLocation = planLocation;
	  }

	  public void setPlanlovation(String planlovation)
	  {
	    this.planlovation = planlovation;
	  }

	  public void setRecordId(String recordId)
	  {
	    this.recordId = recordId;
	  }

	  public void setRemarkMess(String remarkMess)
	  {
	    this.remarkMess = remarkMess;
	  }

	  public void setRentalNumber(String rentalNumber)
	  {
	    this.rentalNumber = rentalNumber;
	  } 
	  
	  public void setRsv1(String rsv1)
	  {
	    this.rsv1 = rsv1;
	  }

	  public void setSealFlag(String sealFlag)
	  {
	    this.sealFlag = sealFlag;
	  }

	  public void setStatus(String status)
	  {
	    this.status = status;
	  }

	  public void setTruckLicense(String truckLicense)
	  {
	    this.truckLicense = truckLicense;
	  }

	  public void setTruckNo(String truckNo)
	  {
	    this.truckNo = truckNo;
	  }

	  public void setUserId(String userId)
	  {
	    this.userId = userId;
	  }

	  public void setWharfCode(String wharfCode)
	  {
	    this.wharfCode = wharfCode;
	  }

	  public void setWharfName(String wharfName)
	  {
	    this.wharfName = wharfName;
	  }

	  public void setXdxFlag(String xdxFlag)
	  {
	    this.xdxFlag = xdxFlag;
	  }
	  
}
