/*
 * Holds per-slot arrays of iccId, phoneNumber and subId, each created with two elements, plus a
 * simCount.
 */
package com.welnovio.trans.bean;

public class SimInfo {
 public String[] iccId = new String[2];
        public String[] phoneNumber =new String[2];
        public Integer[] subId = new Integer[2];
        public int simCount;

        /**
         * Getters return the arrays themselves, so writing into a returned array changes this
         * object. Setters replace the arrays wholesale, so their length may no longer be two, and
         * nothing keeps simCount in step with them.
         */
        public final String[] getIccId() {
            return this.iccId;
        }

        public final String[] getPhoneNumber() {
            return this.phoneNumber;
        }

        public final int getSimCount() {
            return this.simCount;
        }

        public final Integer[] getSubId() {
            return this.subId;
        }

        public final void setIccId(String[] value) {

            this.iccId = value;
        }

        public final void setPhoneNumber(String[] value) {


            this.phoneNumber = value;
        }

        public final void setSimCount(int value) {
            this.simCount = value;
        }

        public final void setSubId(Integer[] value) {

            this.subId = value;
        }
}
