/*
 * Holds a response with a status code, a message and a list of Data records. Each record is a set
 * of String, Date and numeric fields exposed through plain getters and setters, with no validation
 * or conversion.
 */
package com.zalrotia.adcommon.login;

import java.util.Date;
import java.util.List;

public class CaiPiaoModel {

    /**
     * code stays 0 until it is set, so an unset code and a code of 0 look the same.
     */
    private int code;
    /**
     * msg is null until it is set.
     */
    private String msg;
    /**
     * setData stores the caller's list reference as is and getData returns that same list, so
     * changes made on either side show up in the model; the list is null until set.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so a Data can be created without a CaiPiaoModel instance.
     */
    public  static class Data {

        private String caipiaoid;
        /**
         * createdAt is a long while updatedAt is a String, so comparing or sorting records by the
         * two needs a conversion that this class does not do.
         */
        private long createdAt;
        /**
         * Date is mutable and setDeadline/getDeadline and setOpendate/getOpendate store and return
         * the same reference, so editing a returned Date changes this record.
         */
        private Date deadline;
        private int id;
        private String issueno;
        /**
         * num1 to num6 and singlebonus1 to singlebonus6 are separate String fields with matching
         * indexes; nothing here parses them, so any numeric use needs parsing by the caller.
         */
        private String num1;
        private String num2;
        private String num3;
        private String num4;
        private String num5;
        private String num6;
        private String number;
        private Date opendate;
        private String refernumber;
        /**
         * saleamount and totalmoney are Strings too, so no arithmetic or formatting happens in
         * this class.
         */
        private String saleamount;
        private String singlebonus1;
        private String singlebonus2;
        private String singlebonus3;
        private String singlebonus4;
        private String singlebonus5;
        private String singlebonus6;
        private String totalmoney;
        private String updatedAt;

        /**
         * Every getter returns its field directly and every setter assigns it directly; no setter
         * rejects null, so any reference field may be null when read.
         */
        public String getCaipiaoid() {
            return caipiaoid;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public Date getDeadline() {
            return deadline;
        }

        public int getId() {
            return id;
        }

        public String getIssueno() {
            return issueno;
        }

        public String getNum1() {
            return num1;
        }

        public String getNum2() {
            return num2;
        }

        public String getNum3() {
            return num3;
        }

        public String getNum4() {
            return num4;
        }

        public String getNum5() {
            return num5;
        }

        public String getNum6() {
            return num6;
        }

        public String getNumber() {
            return number;
        }

        public Date getOpendate() {
            return opendate;
        }

        public String getRefernumber() {
            return refernumber;
        }

        public String getSaleamount() {
            return saleamount;
        }

        public String getSinglebonus1() {
            return singlebonus1;
        }

        public String getSinglebonus2() {
            return singlebonus2;
        }

        public String getSinglebonus3() {
            return singlebonus3;
        }

        public String getSinglebonus4() {
            return singlebonus4;
        }

        public String getSinglebonus5() {
            return singlebonus5;
        }

        public String getSinglebonus6() {
            return singlebonus6;
        }

        public String getTotalmoney() {
            return totalmoney;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setCaipiaoid(String caipiaoid) {
            this.caipiaoid = caipiaoid;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeadline(Date deadline) {
            this.deadline = deadline;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIssueno(String issueno) {
            this.issueno = issueno;
        }

        public void setNum1(String num1) {
            this.num1 = num1;
        }

        public void setNum2(String num2) {
            this.num2 = num2;
        }

        public void setNum3(String num3) {
            this.num3 = num3;
        }

        public void setNum4(String num4) {
            this.num4 = num4;
        }

        public void setNum5(String num5) {
            this.num5 = num5;
        }

        public void setNum6(String num6) {
            this.num6 = num6;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOpendate(Date opendate) {
            this.opendate = opendate;
        }

        public void setRefernumber(String refernumber) {
            this.refernumber = refernumber;
        }

        public void setSaleamount(String saleamount) {
            this.saleamount = saleamount;
        }

        public void setSinglebonus1(String singlebonus1) {
            this.singlebonus1 = singlebonus1;
        }

        public void setSinglebonus2(String singlebonus2) {
            this.singlebonus2 = singlebonus2;
        }

        public void setSinglebonus3(String singlebonus3) {
            this.singlebonus3 = singlebonus3;
        }

        public void setSinglebonus4(String singlebonus4) {
            this.singlebonus4 = singlebonus4;
        }

        public void setSinglebonus5(String singlebonus5) {
            this.singlebonus5 = singlebonus5;
        }

        public void setSinglebonus6(String singlebonus6) {
            this.singlebonus6 = singlebonus6;
        }

        public void setTotalmoney(String totalmoney) {
            this.totalmoney = totalmoney;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
