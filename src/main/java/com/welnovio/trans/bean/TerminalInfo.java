/*
 * Collects one snapshot of a device for reporting. It holds identifiers, network type and Wi-Fi
 * name, maker, brand and model, OS version and level, and screen data. It also holds SIM data,
 * battery and charge status, uptime, volume, storage and memory figures, and vendor version
 * strings. Every field is public, with a plain getter and setter that store the value as given,
 * with no parsing or range checks. Most numeric fields are boxed Integer and start null, while
 * buildDate is a primitive long that starts at 0. toString renders all fields on one line.
 */
package com.welnovio.trans.bean;

/**
 * 终端信息
 */
public class TerminalInfo {

    /**
     * Identifier fields are kept as raw Strings; nothing here checks their format or whether they
     * are empty.
     */
    public String oaid;
    public String imei;
    public String androidId;
    public String imsi;
    public String mac;
    public String wifiName;
    public String manufacture;
    public String brand;
    public String model;
    public String osVersion;
    /**
     * osLevel, netType and the other Integer fields are boxed, so they can hold null, which stays
     * distinct from a real 0.
     */
    public Integer osLevel;
    public Integer netType;
    public String userAgent;
    public String resolution;
    public String incremental;
    public String iccid;
    /**
     * SimInfo is held by reference, and it has no toString of its own, so toString below prints it
     * in Object's default class-name-and-hash form.
     */
    public SimInfo simInfo;
    public Integer screenBrightness;
    /**
     * geo and angle are free-form Strings; no coordinate or number format is enforced here.
     */
    public String geo;
    public String angle;
    public String hardware;
    public Integer battery;
    /**
     * A primitive long, so an unset buildDate reads 0 rather than null.
     */
    public long buildDate;
    public Integer chargeStatus;
    /**
     * uptime is an Integer whose unit is not fixed by this class.
     */
    public Integer uptime;//时长
    public String volume;
    /**
     * rom, ram and their remain counterparts are independent Integers. No unit is fixed here, and
     * nothing checks that a remain value stays at or below its total.
     */
    public Integer rom;
    public Integer ram;
    public Integer romRemain;
    public Integer ramRemain;
    /**
     * These three Strings are stored as given and stay null until set.
     */
    public String miuiVersionName;
    public String miuiVersionCode;
    public String marketName;


    
 

    public String getAndroidId() {
        return androidId;
    }

    public String getAngle() {
        return angle;
    }

    /**
     * Integer getters return the boxed value; unboxing a null result into an int throws
     * NullPointerException.
     */
    public Integer getBattery() {
        return battery;
    }

    public String getBrand() {
        return brand;
    }

    public long getBuildDate() {
        return buildDate;
    }

    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public String getGeo() {
        return geo;
    }

    public String getHardware() {
        return hardware;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getIncremental() {
        return incremental;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacture() {
        return manufacture;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMiuiVersionCode() {
        return miuiVersionCode;
    }

    public String getMiuiVersionName() {
        return miuiVersionName;
    }

    public String getModel() {
        return model;
    }

    public Integer getNetType() {
        return netType;
    }

    public String getOaid() {
        return oaid;
    }

    public Integer getOsLevel() {
        return osLevel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public Integer getRam() {
        return ram;
    }

    public Integer getRamRemain() {
        return ramRemain;
    }

    public String getResolution() {
        return resolution;
    }

    public Integer getRom() {
        return rom;
    }

    public Integer getRomRemain() {
        return romRemain;
    }

    public Integer getScreenBrightness() {
        return screenBrightness;
    }

    public SimInfo getSimInfo() {
        return simInfo;
    }

    public Integer getUptime() {
        return uptime;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getVolume() {
        return volume;
    }

    public String getWifiName() {
        return wifiName;
    }

    /**
     * Setters assign without validation, so any value, including null for the boxed fields, is
     * kept as passed.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBuildDate(long buildDate) {
        this.buildDate = buildDate;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIncremental(String incremental) {
        this.incremental = incremental;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setMiuiVersionCode(String miuiVersionCode) {
        this.miuiVersionCode = miuiVersionCode;
    }

    public void setMiuiVersionName(String miuiVersionName) {
        this.miuiVersionName = miuiVersionName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetType(Integer netType) {
        this.netType = netType;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOsLevel(Integer osLevel) {
        this.osLevel = osLevel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRam(Integer ram) {
        this.ram = ram;
    }

    public void setRamRemain(Integer ramRemain) {
        this.ramRemain = ramRemain;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRom(Integer rom) {
        this.rom = rom;
    }

    public void setRomRemain(Integer romRemain) {
        this.romRemain = romRemain;
    }

    public void setScreenBrightness(Integer screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    /**
     * Stores the caller's SimInfo object itself, so later changes to its arrays show through this
     * snapshot.
     */
    public void setSimInfo(SimInfo simInfo) {
        this.simInfo = simInfo;
    }

    public void setUptime(Integer uptime) {
        this.uptime = uptime;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    @Override
    public String toString() {
        // String fields appear in single quotes, and Integer and long fields appear bare. Any null
        // prints as null, and the order follows the field declarations.
        return "TerminalInfo{" + "oaid='" + oaid + '\'' + ", imei='" + imei + '\''
               + ", androidId='" + androidId + '\'' + ", imsi='" + imsi + '\''
               + ", mac='" + mac + '\'' + ", wifiName='" + wifiName + '\'' + ", manufacture='"
               + manufacture + '\'' + ", brand='" + brand + '\'' + ", model='" + model + '\''
               + ", osVersion='" + osVersion + '\'' + ", osLevel=" + osLevel + ", netType="
               + netType + ", userAgent='" + userAgent + '\'' + ", resolution='" + resolution + '\''
               + ", incremental='" + incremental + '\'' + ", iccid='" + iccid + '\'' + ", simInfo="
               + simInfo + ", screenBrightness=" + screenBrightness + ", geo='" + geo + '\''
               + ", angle='" + angle + '\'' + ", hardware='" + hardware + '\'' + ", battery="
               + battery + ", buildDate=" + buildDate + ", chargeStatus=" + chargeStatus
               + ", uptime=" + uptime + ", volume='" + volume + '\'' + ", rom=" + rom + ", ram="
               + ram + ", romRemain=" + romRemain + ", ramRemain=" + ramRemain
               + ", miuiVersionName='" + miuiVersionName + '\'' + ", miuiVersionCode='"
               + miuiVersionCode + '\'' + ", marketName='" + marketName + '\'' + '}';
    }

 
  

}
