/*
 * Holds an address list reply as plain data: a result code and a list of DataListBean rows, each
 * with text fields and one boolean, read and written only through getters and setters that do no
 * checks.
 */
package com.torleria.forest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Address list reply.
 */
public class AddressListBean {

    /**
     * Text result code; it stays null until set, and no accessor here checks or converts it.
     */
    private String result;
    /**
     * The setter stores the given list reference and the getter hands that same reference back, so
     * changes made through either show in the other; null until set.
     */
    private List<DataListBean> dataList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One saved address; checked is a local selection flag.
     */
    public static class DataListBean implements Serializable {

        private String id;
        private String name;
        private String phone;
        private String address;
        private String province_city_town;
        /**
         * isdefault is a String, not a boolean, so a caller testing it must compare text and
         * handle null.
         */
        private String isdefault;
        /**
         * Primitive boolean, so it reads false until setChecked runs; it is part of the serialized
         * form because the class is Serializable and the field is not transient.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProvince_city_town() {
            return province_city_town;
        }

        public void setProvince_city_town(String province_city_town) {
            this.province_city_town = province_city_town;
        }

        public String getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(String isdefault) {
            this.isdefault = isdefault;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
