/*
 * Carries the data handed to a receipt printer: a flat set of mostly string fields for one visit
 * plus a list of TaskInfo entries, each describing one task. getCurrTask scans that list for the
 * entry whose id matches, and TaskInfo.getBoxAreaNo derives a short prefix from its position
 * string. Both classes implement Serializable, so an instance can be written through Java
 * serialization as long as every reachable value, including whatever is stored in taskInfo, is
 * itself serializable.
 */
package com.map.sdk.map_lib.model;

import android.text.TextUtils;

import com.map.sdk.map_lib.SDKLog;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * describe：给打印机传入的参数对象
 */
public class ReceiptInfo implements Serializable {
    private String remark;
    private String customMsg;
    private String driverName;
    private String driverPhone;
    /**
     * Typed as Object, so any value can be stored here; toString prints it through its own
     * toString, and Java serialization of the receipt throws NotSerializableException if the
     * stored object is not Serializable.
     */
    private Object taskInfo;
    private String laneNo;
    private String truckNo;
    private String gateNo;
    private String sourceCode;
    private String printTime;
    private String welcomeMsg;
    private String portTitle;
    private String pointLocation;
    private String truckLicense;
    private String weightUp;
    /**
     * Boxed Long, so it stays null when unset; it is the one field that toString leaves out.
     */
    private Long id;

    /**
     * Holds the list reference exactly as passed to setTaskList; getCurrTask reads it and returns
     * elements of that list, not copies.
     */
    private List<TaskInfo> taskList;

    /**
     * Returns the first TaskInfo whose taskId equals the argument, or null when the list is null
     * or empty, the argument is null, no entry matches, or an exception occurs during the scan.
     */
    public TaskInfo getCurrTask(Long taskId){

        try{
            // A missing or empty list returns null at once, before the id is looked at.
            if(this.taskList==null||this.taskList.isEmpty()){
                return null;
            }
            for (TaskInfo taskInfont : this.taskList) {
                // Objects.equals compares the Long values, not references, so a task with id 500
                // matches a lookup with a separately boxed 500, where == on the two Long objects
                // can be false; entries whose own id is null are skipped.
                if(taskId!=null&&taskInfont.getTaskId()!=null&&Objects.equals(taskInfont.getTaskId(), taskId))
                {
                    return taskInfont;
                }
            }

        }catch(Exception e){
            // Any exception thrown during the scan, for example from a null element while a
            // non-null id is sought, is logged through SDKLog and becomes a null result instead of
            // propagating.
            SDKLog.sdk_log_e("getCurrTask 获取任务时发生了异常:"+e.getMessage());
        }
        return null;
    }

    public String getCustomMsg() {
        return customMsg;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getGateNo() {
        return gateNo;
    }

    public Long getId() {
        return id;
    }

    public String getLaneNo() {
        return laneNo;
    }

    public String getPointLocation() {
        return pointLocation;
    }

    public String getPortTitle() {
        return portTitle;
    }

    public String getPrintTime() {
        return printTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public Object getTaskInfo() {
        return taskInfo;
    }

    public List<TaskInfo> getTaskList() {
        return taskList;
    }

    public String getTruckLicense() {
        return truckLicense;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public String getWeightUp() {
        return weightUp;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public void setCustomMsg(String customMsg) {
        this.customMsg = customMsg;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setGateNo(String gateNo) {
        this.gateNo = gateNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLaneNo(String laneNo) {
        this.laneNo = laneNo;
    }

    public void setPointLocation(String pointLocation) {
        this.pointLocation = pointLocation;
    }

    public void setPortTitle(String portTitle) {
        this.portTitle = portTitle;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setTaskInfo(Object taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setTaskList(List<TaskInfo> taskList) {
        this.taskList = taskList;
    }

    public void setTruckLicense(String truckLicense) {
        this.truckLicense = truckLicense;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public void setWeightUp(String weightUp) {
        this.weightUp = weightUp;
    }

    public void setWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }

    /**
     * Prints every field except id; the task list goes through List.toString, which calls
     * TaskInfo.toString on each element.
     */
    @Override
    public String toString() {
        return "ReceiptInfo{" +
                "pointLocation='" + pointLocation + '\'' +
                ", portTitle='" + portTitle + '\'' +
                ", welcomeMsg='" + welcomeMsg + '\'' +
                ", sourceCode='" + sourceCode + '\'' +
                ", printTime='" + printTime + '\'' +
                ", truckNo='" + truckNo + '\'' +
                ", truckLicense='" + truckLicense + '\'' +
                ", gateNo='" + gateNo + '\'' +
                ", laneNo='" + laneNo + '\'' +
                ", weightUp='" + weightUp + '\'' +
                ", customMsg='" + customMsg + '\'' +
                ", remark='" + remark + '\'' +
                ", taskInfo=" + taskInfo +
                ", driverName='" + driverName + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", taskList=" + taskList +
                '}';
    }

    /**
     * describe：打印的任务信息
     */
    public static class TaskInfo implements Serializable {
        /**
         * All task attributes are strings except taskId, so flags, sizes and statuses are kept
         * exactly as received with no parsing.
         */
        private String ctnDesc;
        private String ctnSizeType;
        private String dangerousFlag;
        private String doorFlag;
        private String directFlag;
        private String bridgeCrane;
        private String carryFlag;
        private String ctnOperator;
        private String yqIn;
        private String yqOut;
        private String passPoints;
        private String guidePoint;
        private String dmgFlag;
        private String ctnNo;
        private String ctnStatus;
        private String tradeNw;
        /**
         * Read by getBoxAreaNo, which takes its first two characters.
         */
        private String position;
        private String taskType;
        /**
         * Boxed so it can be null; getCurrTask treats a null id as never matching.
         */
        private Long taskId;

        /**
         * Returns the first two characters of position, or an empty string when position is null,
         * empty or one character long; for example "A305" gives "A3" and "B" gives "".
         */
        public String getBoxAreaNo(){
            // Both null and empty positions fall through to the empty-string result.
            if(this.position!=null&&!TextUtils.isEmpty(this.position))
            {
                // Guards substring(0,2), which would throw StringIndexOutOfBoundsException on a
                // one-character string.
                if(this.position.length()>=2)
                {
                    return this.position.substring(0,2);
                }
            }
            return "";
        }



        /**
         * Primitive overload that autoboxes into the Long field, so callers holding a long need no
         * explicit boxing; a call with a null literal resolves to the Long overload instead.
         */
        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }

        /**
         * Accepts null, which clears the id so getCurrTask can no longer find this task.
         */
        public void setTaskId(Long taskId) {
            this.taskId = taskId;
        }

        public String getBridgeCrane() {
            return bridgeCrane;
        }

        public String getCarryFlag() {
            return carryFlag;
        }

        public String getCtnDesc() {
            return ctnDesc;
        }

        public String getCtnNo() {
            return ctnNo;
        }

        public String getCtnOperator() {
            return ctnOperator;
        }

        public String getCtnSizeType() {
            return ctnSizeType;
        }

        public String getCtnStatus() {
            return ctnStatus;
        }

        public String getDangerousFlag() {
            return dangerousFlag;
        }

        public String getDirectFlag() {
            return directFlag;
        }

        public String getDmgFlag() {
            return dmgFlag;
        }

        public String getDoorFlag() {
            return doorFlag;
        }

        public String getGuidePoint() {
            return guidePoint;
        }

        public String getPassPoints() {
            return passPoints;
        }

        public String getPosition() {
            return position;
        }

        public Long getTaskId() {
            return taskId;
        }

        public String getTaskType() {
            return taskType;
        }

        public String getTradeNw() {
            return tradeNw;
        }

        public String getYqIn() {
            return yqIn;
        }

        public String getYqOut() {
            return yqOut;
        }

        public void setBridgeCrane(String bridgeCrane) {
            this.bridgeCrane = bridgeCrane;
        }

        public void setCarryFlag(String carryFlag) {
            this.carryFlag = carryFlag;
        }

        public void setCtnDesc(String ctnDesc) {
            this.ctnDesc = ctnDesc;
        }

        public void setCtnNo(String ctnNo) {
            this.ctnNo = ctnNo;
        }

        public void setCtnOperator(String ctnOperator) {
            this.ctnOperator = ctnOperator;
        }

        public void setCtnSizeType(String ctnSizeType) {
            this.ctnSizeType = ctnSizeType;
        }

        public void setCtnStatus(String ctnStatus) {
            this.ctnStatus = ctnStatus;
        }

        public void setDangerousFlag(String dangerousFlag) {
            this.dangerousFlag = dangerousFlag;
        }

        public void setDirectFlag(String directFlag) {
            this.directFlag = directFlag;
        }

        public void setDmgFlag(String dmgFlag) {
            this.dmgFlag = dmgFlag;
        }

        public void setDoorFlag(String doorFlag) {
            this.doorFlag = doorFlag;
        }

        public void setGuidePoint(String guidePoint) {
            this.guidePoint = guidePoint;
        }

        public void setPassPoints(String passPoints) {
            this.passPoints = passPoints;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public void setTradeNw(String tradeNw) {
            this.tradeNw = tradeNw;
        }

        public void setYqIn(String yqIn) {
            this.yqIn = yqIn;
        }

        public void setYqOut(String yqOut) {
            this.yqOut = yqOut;
        }

        /**
         * Prints taskId first, then the other fields; ReceiptInfo.toString embeds this output once
         * per list element.
         */
        @Override
        public String toString() {
            return "TaskInfo{" +
                    "taskId=" + taskId +
                    ", taskType='" + taskType + '\'' +
                    ", ctnNo='" + ctnNo + '\'' +
                    ", ctnSizeType='" + ctnSizeType + '\'' +
                    ", position='" + position + '\'' +
                    ", dmgFlag='" + dmgFlag + '\'' +
                    ", tradeNw='" + tradeNw + '\'' +
                    ", ctnStatus='" + ctnStatus + '\'' +
                    ", doorFlag='" + doorFlag + '\'' +
                    ", ctnOperator='" + ctnOperator + '\'' +
                    ", carryFlag='" + carryFlag + '\'' +
                    ", ctnDesc='" + ctnDesc + '\'' +
                    ", dangerousFlag='" + dangerousFlag + '\'' +
                    ", directFlag='" + directFlag + '\'' +
                    ", passPoints='" + passPoints + '\'' +
                    ", guidePoint='" + guidePoint + '\'' +
                    ", bridgeCrane='" + bridgeCrane + '\'' +
                    ", yqIn='" + yqIn + '\'' +
                    ", yqOut='" + yqOut + '\'' +
                    '}';
        }
    }
}
