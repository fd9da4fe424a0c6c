package com.pelsator.faizschoolofscience.activitys;

public class Constants {

    // "1" starts the signed-in user on MainStartActivity; this app starts on StudentSelectionActivity
    public static String TheameOption = "0";

    // Filled from setting_Result when a student is tapped
    public static String Show_result = "";
    public static String Result_Msg = "";
    public static String Show_Studzone = "";
    public static String Studzone_Msg = "";
    public static String Payonline_Fee = "";
    public static String MinFee_Amount = "";
    public static String IsAlert = "";
}
