/*
 * Read-only record of one student's profile; nothing in the class sets a field, so the values come
 * only from the parsed reply, and every value, identifiers included, is a String, so comparisons
 * need equals.
 */
package com.pelsator.faizschoolofscience.models;

/**
 * One student of GetStudent_Profile1's DisplayList; the fields carry the JSON key names.
 */
public class LoggedSudentModel {

    /**
     * Field names mix capital and lower-case starts, such as DeviceID and mobile, and each getter
     * follows its field's casing, as getmobile and getstd do, so any rename must keep the reply's
     * exact key.
     */
    private String DeviceID;
    private String S_Name;
    private String S_LanguageFont;
    private String StudentPhoto;
    private String mobile;
    private String S_StudentId;
    private String std;
    private String Div;
    private String GrNo;
    private String StandardID;
    private String country;
    private String state;
    private String City;
    private String Email;
    private String zipcode;
    private String SchoolSectionYearID;

    public String getDeviceID() {
        return DeviceID;
    }

    public String getS_Name() {
        return S_Name;
    }

    public String getS_LanguageFont() {
        return S_LanguageFont;
    }

    public String getStudentPhoto() {
        return StudentPhoto;
    }

    public String getmobile() {
        return mobile;
    }

    public String getS_StudentId() {
        return S_StudentId;
    }

    public String getstd() {
        return std;
    }

    public String getDiv() {
        return Div;
    }

    public String getGrNo() {
        return GrNo;
    }

    public String getStandardID() {
        return StandardID;
    }

    public String getcountry() {
        return country;
    }

    public String getstate() {
        return state;
    }

    public String getCity() {
        return City;
    }

    public String getEmail() {
        return Email;
    }

    public String getzipcode() {
        return zipcode;
    }

    public String getSchoolSectionYearID() {
        return SchoolSectionYearID;
    }
}
