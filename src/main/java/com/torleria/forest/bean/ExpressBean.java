/*
 * Data holder for a shipment-tracking reply. It keeps the top-level codes, a state and a success
 * flag, plus a list of trace entries that each pair a station text with a time text. Fields keep
 * the capitalised names shown in the sample, and each getter and setter reads or writes its field
 * directly.
 */
package com.torleria.forest.bean;

import java.util.List;

public class ExpressBean {

    /**
     * LogisticCode :
     * ShipperCode :
     * State :
     * EBusinessID :
     * Success : true
     * Traces : [{"AcceptStation":"","AcceptTime":""}]
     */

    private String LogisticCode;
    private String ShipperCode;
    private String State;
    private String EBusinessID;
    /**
     * isSuccess returns false until setSuccess(true) is called.
     */
    private boolean Success;
    /**
     * Null until set. getTraces returns this same list, not a copy, so callers must check for
     * null, and changes made through the returned list alter this object.
     */
    private List<TracesBean> Traces;

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String LogisticCode) {
        this.LogisticCode = LogisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String ShipperCode) {
        this.ShipperCode = ShipperCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public void setTraces(List<TracesBean> Traces) {
        this.Traces = Traces;
    }

    public static class TracesBean {
        /**
         * AcceptStation :
         * AcceptTime :
         */

        private String AcceptStation;
        /**
         * Kept as text; no time parsing or validation happens here.
         */
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }
    }
}
