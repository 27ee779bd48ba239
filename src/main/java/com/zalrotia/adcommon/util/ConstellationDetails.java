/*
 * Holds one constellation record as mutable fields: id, weekth and type as ints, and the rest as
 * strings. Each field has one getter and one setter, and toString prints them for debugging. The
 * class does no parsing, conversion or validation itself, so any checks on content must happen
 * where the record is filled.
 */
package com.zalrotia.adcommon.util;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every String
 * null and every int zero until its setters are called.
 */
public class ConstellationDetails  {
    /**
     * There is no equals or hashCode, so two records with the same id are still different objects
     * in sets or maps.
     */
    private int id;
    private String constellationName;
    private String constellationAll;
    private String constellationColor;
    private String constellationHealth;
    private String constellationLove;
    private String constellationMoney;
    /**
     * Kept as a String, not a number, so it is returned exactly as stored and any arithmetic needs
     * an explicit conversion.
     */
    private String constellationNumber;
    private String qfriend;
    private String summary;
    private String constellationWork;
    /**
     * The date and timestamp fields are plain strings; nothing here checks or parses their format.
     */
    private String constellationDate;
    private String createdAt;
    private String updatedAt;
    private String job;
    /**
     * A zero here can mean either a stored zero or a field never set, because ints cannot be null.
     */
    private int weekth;
    /**
     * Like weekth, this defaults to zero and is separate from the String field conType that
     * follows.
     */
    private int type;
    private String conType;


    /**
     * Getters return the stored reference as is, so they give null for any field that was never
     * set.
     */
    public String getConType() {
        return conType;
    }

    public String getConstellationAll() {
        return constellationAll;
    }

    public String getConstellationColor() {
        return constellationColor;
    }

    public String getConstellationDate() {
        return constellationDate;
    }

    public String getConstellationHealth() {
        return constellationHealth;
    }

    public String getConstellationLove() {
        return constellationLove;
    }

    public String getConstellationMoney() {
        return constellationMoney;
    }

    public String getConstellationName() {
        return constellationName;
    }

    public String getConstellationNumber() {
        return constellationNumber;
    }

    public String getConstellationWork() {
        return constellationWork;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public String getQfriend() {
        return qfriend;
    }

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getWeekth() {
        return weekth;
    }

    /**
     * Setters assign without checks; null or empty strings are stored unchanged and overwrite
     * earlier values.
     */
    public void setConType(String conType) {
        this.conType = conType;
    }

    public void setConstellationAll(String constellationAll) {
        this.constellationAll = constellationAll;
    }

    public void setConstellationColor(String constellationColor) {
        this.constellationColor = constellationColor;
    }

    public void setConstellationDate(String constellationDate) {
        this.constellationDate = constellationDate;
    }

    public void setConstellationHealth(String constellationHealth) {
        this.constellationHealth = constellationHealth;
    }

    public void setConstellationLove(String constellationLove) {
        this.constellationLove = constellationLove;
    }

    public void setConstellationMoney(String constellationMoney) {
        this.constellationMoney = constellationMoney;
    }

    public void setConstellationName(String constellationName) {
        this.constellationName = constellationName;
    }

    public void setConstellationNumber(String constellationNumber) {
        this.constellationNumber = constellationNumber;
    }

    public void setConstellationWork(String constellationWork) {
        this.constellationWork = constellationWork;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setQfriend(String qfriend) {
        this.qfriend = qfriend;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWeekth(int weekth) {
        this.weekth = weekth;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so an unset name prints as
        // constellationName='null' while an unset id prints as id=0.
        return "ConstellationDetails{" +
                "id=" + id +
                ", constellationName='" + constellationName + '\'' +
                ", constellationAll='" + constellationAll + '\'' +
                ", constellationColor='" + constellationColor + '\'' +
                ", constellationHealth='" + constellationHealth + '\'' +
                ", constellationLove='" + constellationLove + '\'' +
                ", constellationMoney='" + constellationMoney + '\'' +
                ", constellationNumber='" + constellationNumber + '\'' +
                ", qfriend='" + qfriend + '\'' +
                ", summary='" + summary + '\'' +
                ", constellationWork='" + constellationWork + '\'' +
                ", constellationDate='" + constellationDate + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", job='" + job + '\'' +
                ", weekth=" + weekth +
                ", type=" + type +
                ", conType='" + conType + '\'' +
                '}';
    }
}
