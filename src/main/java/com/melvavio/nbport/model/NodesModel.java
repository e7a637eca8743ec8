/*
 * Serializable model of one node and its tasks: NodesModel holds the node's fields plus a list of
 * NodeTaskListBean entries, each a flat record of one task. Getters return fields as set, except
 * that five task getters turn a null String into "". Times are stored as long values and stay 0
 * until set.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.List;

public class NodesModel implements Serializable{
    /**
     * All node String fields are stored as given with no trimming, so surrounding spaces are kept.
     */
    private String nodeId;
    private String nodeName;
    private String orderId;
    private String nodeDesc;
    private String rsv5;
    private String status;
    private String updateOperatorId;
    private String createOperatorId;
    private long updateTime;
    private long createTime;
    private String templateId;
    private String soet;
    /**
     * Primitive fields default when no setter runs: flags to false, and recodeId to 0.
     */
    private boolean rsv100;
    private int recodeId;

    private boolean taskRightButtonLL;


    /**
     * The element type is Serializable, but whether the whole node serializes also depends on the
     * List implementation passed to setNodeTaskList, because the List interface itself is not
     * Serializable.
     */
    private List<NodeTaskListBean> nodeTaskList;


    public NodesModel() {
    }

    public String getCreateOperatorId() {
        return createOperatorId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getNodeDesc() {
        return nodeDesc;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this node's tasks.
     */
    public List<NodeTaskListBean> getNodeTaskList() {
        return nodeTaskList;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getRecodeId() {
        return recodeId;
    }

    public String getRsv5() {
        return rsv5;
    }

    public String getSoet() {
        return soet;
    }

    public String getStatus() {
        return status;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getUpdateOperatorId() {
        return updateOperatorId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isRsv100() {
        return rsv100;
    }

    public boolean isTaskRightButtonLL() {
        return taskRightButtonLL;
    }

    public void setCreateOperatorId(String createOperatorId) {
        this.createOperatorId = createOperatorId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setNodeDesc(String nodeDesc) {
        this.nodeDesc = nodeDesc;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * Keeps the caller's list rather than a copy, and stores null as is.
     */
    public void setNodeTaskList(List<NodeTaskListBean> nodeTaskList) {
        this.nodeTaskList = nodeTaskList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRecodeId(int recodeId) {
        this.recodeId = recodeId;
    }

    public void setRsv100(boolean rsv100) {
        this.rsv100 = rsv100;
    }

    public void setRsv5(String rsv5) {
        this.rsv5 = rsv5;
    }

    public void setSoet(String soet) {
        this.soet = soet;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskRightButtonLL(boolean taskRightButtonLL) {
        this.taskRightButtonLL = taskRightButtonLL;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setUpdateOperatorId(String updateOperatorId) {
        this.updateOperatorId = updateOperatorId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A static nested class, so an instance holds no reference to an enclosing NodesModel and can
     * be serialized on its own.
     */
    public static class NodeTaskListBean implements Serializable{
        /**
         * id and taskId are separate int fields, both 0 until set.
         */
        private int id;
        private String nodeId;
        private String orderId;
        private int taskId;
        private String taskShow;
        private String taskName;
        private String taskDesc;
        private String taskType;
        private String taskChannel;
        private String taskFun;
        private String createOperatorId;
        private String status;
        private String fileUrl;
        private String rsv1;
        private String rsv2;
        private String rsv3;
        /**
         * Time values default to 0, like the outer node's times.
         */
        private long createTime;
        private long upfateTime;

        public NodeTaskListBean() {
        }

        public String getCreateOperatorId() {
            return createOperatorId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getFileUrl() {
            // A null fileUrl comes back as "", so callers can call isEmpty on the result without a
            // null check; an empty String set on purpose looks the same.
            return (null == fileUrl) ? "" :fileUrl;
        }

        public int getId() {
            return id;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getRsv1() {
            // getRsv2, getRsv3 and getTaskFun follow the same null-to-empty rule as getFileUrl;
            // the remaining String getters can return null.
            return (null == rsv1)?"":rsv1;
        }

        public String getRsv2() {
            return (null == rsv2)?"":rsv2;
        }

        public String getRsv3() {
            return (null == rsv3)?"":rsv3;
        }

        public String getStatus() {
            return status;
        }

        public String getTaskChannel() {
            return taskChannel;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getTaskFun() {
            return (null == taskFun)? "" :taskFun;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskShow() {
            return taskShow;
        }

        public String getTaskType() {
            return taskType;
        }

        public long getUpfateTime() {
            return upfateTime;
        }

        public void setCreateOperatorId(String createOperatorId) {
            this.createOperatorId = createOperatorId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFileUrl(String fileUrl) {
            // Stores null as passed. The mapping to "" happens only on read, so the field itself
            // can still be null.
            this.fileUrl = fileUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setRsv1(String rsv1) {
            this.rsv1 = rsv1;
        }

        public void setRsv2(String rsv2) {
            this.rsv2 = rsv2;
        }

        public void setRsv3(String rsv3) {
            this.rsv3 = rsv3;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskChannel(String taskChannel) {
            this.taskChannel = taskChannel;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public void setTaskFun(String taskFun) {
            // Same rule as setFileUrl: null is stored, and getTaskFun reports it as "".
            this.taskFun = taskFun;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskShow(String taskShow) {
            this.taskShow = taskShow;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public void setUpfateTime(long upfateTime) {
            this.upfateTime = upfateTime;
        }
    }
}
