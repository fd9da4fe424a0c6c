/*
 * Gathers the web-service endpoint strings and file-folder prefixes the app builds requests from,
 * as static members of one class. It also holds a set of mutable static fields that carry values
 * shared between screens, and small helpers for network status, a short network toast and display
 * size. The folder prefixes are joined from Base_url when the class is initialised, so their
 * values are fixed from then on. Every member is static, so none needs an instance. All state
 * lives in static fields for the life of the process, and nothing here is saved across restarts.
 */
package com.pelsator.faizschoolofscience;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class Glob {

	/**
	 * Log tag; it is not final, so any code can reassign it, and later reads then see the new
	 * value.
	 */
	public static String TAG="RRR";

	/**
	 * Endpoint strings that end in "?" are ready for a query string to be appended straight after,
	 * e.g. mPresentUrl + "key=value" gives the full request URL with no extra separator.
	 */
	public static final String mPresentUrl="http://campus.example//webservice/WebServiceAndroid.asmx/GetPresentDates?";
	public static final String mAttendanceUrl="http://campus.example//webservice/WebServiceAndroid.asmx/GetAttendance?";

	public static final String GetAttdancecard_url="http://campus.example//webservice/WebServiceAndroid.asmx/AttendanceWithDetails?";

	/**
	 * The four login endpoints differ only in the service method name at the end of the path;
	 * nothing in this class picks one over another.
	 */
	public static final String LoginAuthenticate="http://campus.example//webservice/WebServiceAndroid.asmx/LoginAuthenticate?";
	public static final String LoginAuthenticateNew="http://campus.example//webservice/WebServiceAndroid.asmx/LoginAuthenticate1?";
	public static final String LoginAuthenticateFinal="http://campus.example//webservice/WebServiceAndroid.asmx/LoginAuthenticateFinal?";
	public static final String LoginAuthenticateNew2="http://campus.example//webservice/WebServiceAndroid.asmx/LoginAuthenticate2?";
	public static final String GetStudent_Profile1="http://campus.example//webservice/WebServiceAndroid.asmx/GetStudent_Profile1?";
	public static final String User_trekibg_url="http://campus.example//webservice/WebServiceAndroid.asmx/App_Logvisiter?";

	public static final String App_Logvisiter2="http://campus.example//webservice/WebServiceAndroid.asmx/App_Logvisiter2?";

	/**
	 * Homework and paper reply endpoints come as insert/update, display and delete methods that
	 * share the same service root and differ only in the method name.
	 */
	public  static final String UserInsertUpdate_Homework_Reply="http://campus.example//webservice/WebServiceAndroid.asmx/UserInsertUpdate_Homework_Reply?";

	public  static final String UserDisplay_Homework_Reply="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Homework_Reply?";

	public  static final String UserDisplay_Paper_Reply="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Paper_Reply?";

	public  static final String UserDelete_Paper_Reply="http://campus.example//webservice/WebServiceAndroid.asmx/UserDelete_Paper_Reply?";

	public  static final String UserDelete_Homework_Reply="http://campus.example//webservice/WebServiceAndroid.asmx/UserDelete_Homework_Reply?";

	public  static final String UserDisplay_PaperWithRate="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_PaperWithRate?";

	public  static final String GetFinalhomework="http://campus.example//webservice/WebServiceAndroid.asmx/GetHomeworkWithRate?";

	public  static final String UserInsertUpdate_Paper_Reply="http://campus.example//webservice/WebServiceAndroid.asmx/UserInsertUpdate_Paper_Reply?";


	/**
	 * Base_url is not final, but the final folder prefixes below copy its value once, when the
	 * class is initialised in declaration order. Assigning Base_url later changes only later reads
	 * of Base_url itself, not Activityimagepth, Banner or the other joined strings. Because those
	 * initialisers use it by simple name, Base_url must stay declared above its first use or the
	 * class will not compile.
	 */
	public static String Base_url="http://campus.example//";
	/**
	 * Folder prefixes end with "/" so a file name can be appended directly, e.g. Activityimagepth
	 * + "a.jpg" gives Base_url, then the Activity folder path, then a.jpg.
	 */
	public static final String Activityimagepth=Base_url+"Schools/campus.example//Activity/";
	/**
	 * Assigmnet_Pdf and Question_Pdf are also joined from Base_url at initialisation, but they are
	 * not final, so they can be replaced at runtime, unlike the final prefixes around them.
	 */
	public static String Assigmnet_Pdf=Base_url+"Schools/campus.example//assignment/";
	/**
	 * This endpoint has no trailing "?", so any URL parameters need the separator added by the
	 * caller; the same holds for each endpoint below that lacks one.
	 */
	public static String GetAssigmnet_Pdf="http://campus.example//webservice/WebServiceAndroid.asmx/GetAssigmnet_Pdf";
	public static String Question_Pdf=Base_url+"Schools/campus.example//Question/";
	public static final String ImageNotice=Base_url+"Schools/campus.example//Notice/";
	public static final String Descritionin=Base_url+"Schools/campus.example//Noticedes/";
	/**
	 * Non-final strings that start empty act as shared slots. A value written by one screen can be
	 * read by any other while the process lives, and reads made before any write see the empty
	 * string.
	 */
	public static String GetDesNotice="";
	public static String GetPDFNotice="";
	public static String Get_Permitin="";
	public static final String Get_notes_PDF=Base_url+"Schools/campus.example//S_Notice/";
	public static final String Get_Time_table_PDF=Base_url+"Schools/campus.example//S_Timetable/";
	/**
	 * These three endpoints point to a separate external host rather than the school service root,
	 * so they are unaffected by Base_url and by the school host strings.
	 */
	public static final String GetPanchang="http://api.astro-panchang.com/WebServices/Astro9WebService.asmx/GetPanchang?";
	public static final String Get_Result_MarksheetTypewise="http://campus.example//webservice/WebServiceAndroid.asmx/Get_Result_MarksheetTypewise?";
	public static final String GetDayChoghadiya="http://api.astro-panchang.com/WebServices/Astro9WebService.asmx/GetDayChoghadiya?";
	public static final String GetNightChoghadiya="http://api.astro-panchang.com/WebServices/Astro9WebService.asmx/GetNightChoghadiya?";
	public static String Get_PanchagMainConstant="";
	public static String Panchang="";
	public static String adapterDayChodhidiya="";
	public static String nightChoghadiya="";
	public static String Get_Location="http://campus.example//webservice/WebServiceAndroid.asmx/Get_Location";


	public static final String A_SchoolYears="http://campus.example//webservice/WebServiceAndroid.asmx/A_SchoolYears?";
	/**
	 * Get_Thought, like Get_Location, GetAssigmnet_Pdf and GetQuestion_Pdf, is an endpoint
	 * declared non-final, so it can be reassigned at runtime.
	 */
	public static String Get_Thought="http://campus.example//webservice/WebServiceAndroid.asmx/Get_Thought";
	public static String Get_ThoughtConstant="";
	public static final String GetCalender_Events="http://campus.example//webservice/WebServiceAndroid.asmx/GetCalender_Events";
	public static String Get_event_today="";
	public static final String GetBirthday_Detail="http://campus.example//webservice/WebServiceAndroid.asmx/GetBirthday_Detail";
	public static final String GetBirthday_Detail_img=Base_url+"Schools/campus.example//Student/";
	public static String GetBrithdayToday="";
	public static String GetHomeWorktoay="";
	public static String GetPracticePapertoday="";


	public static final String GetNotice_Detail="http://campus.example//webservice/WebServiceAndroid.asmx/GetNotice_Detail";
	public static final String GetStudentFull_Profile="http://campus.example//webservice/WebServiceAndroid.asmx/GetStudentFull_Profile";

	public static final String Banner=Base_url+"Schools/campus.example//Banner/";
	public static final String Studnet_Photo=Base_url+"Schools/campus.example//Student/";

	public static final String GetstudentPdffile="http://campus.example//webservice/WebServiceAndroid.asmx/GetSNotice?";

	public static final String GetsyllabusPdf="http://campus.example//webservice/WebServiceAndroid.asmx/GetsyllabusPdf";
	public static final String CheckDonlodUrl="http://campus.example//webservice/WebServiceAndroid.asmx/ImageDownloadPermission";

	public static final String UpdateDeviceIDwithOTP="http://campus.example//webservice/WebServiceAndroid.asmx/UpdateDeviceIDwithOTP?";


	public static final String aboutUsUrl="http://campus.example//webservice/WebServiceAndroid.asmx/GetAboutus";
	public static final String contactUsUrl="http://campus.example//webservice/WebServiceAndroid.asmx/GetContactus";
	public static final String Feedback_Form="http://campus.example//webservice/WebServiceAndroid.asmx/Feedback_Form";
	public static final String LeaveRequest_update1="http://campus.example//webservice/WebServiceAndroid.asmx/LeaveRequest_update1";
	public static final String Feedback_Form1="http://campus.example//webservice/WebServiceAndroid.asmx/Feedback_Form1";
	public static final String LeaveRequest_Form="http://campus.example//webservice/WebServiceAndroid.asmx/LeaveRequest_Form";
	public static final String AdmissionInquiry="http://campus.example//webservice/WebServiceAndroid.asmx/AdmissionInquiry?";

	public static final String AdmissionInquiry1="http://campus.example//webservice/WebServiceAndroid.asmx/AdmissionInquiry1?";

	public static final String ParentsInquiry="http://campus.example//webservice/WebServiceAndroid.asmx/ParentsInquiry?";
	public static final String celibImagesUrl="http://campus.example//webservice/WebServiceAndroid.asmx/GetFinalimage";
	public static final String imagepath=Base_url+"Schools/campus.example//Class_Room/";
	public static final String GetAcademic="http://campus.example//webservice/WebServiceAndroid.asmx/GetAcademic";
	public static final String Career="http://campus.example//webservice/WebServiceAndroid.asmx/Career?";

	/**
	 * DayCelebrationimagepath and Dmoo stop at the school folder itself, so a caller must supply
	 * the subfolder as well as the file name.
	 */
	public static final String DayCelebrationimagepath=Base_url+"Schools/campus.example//";
	public static final String GetCelebration_detail="http://campus.example//webservice/WebServiceAndroid.asmx/GetCelebration_detail";
	public static final String MonthlyProgramImage=Base_url+"Schools/campus.example//A_Month/";

	public static final String DayCelebrationimagepathDescritin=Base_url+"Schools/campus.example//Computer/";
	public static final String mgt_photo=Base_url+"Schools/campus.example//mgt_photo/";
	public static final String Staff=Base_url+"Schools/campus.example//Staff/";
	public static final String Galaryimages=Base_url+"Schools/campus.example//Galaryimages/";
	public static final String pdf=Base_url+"Schools/campus.example//pdf/";

	public static final String GetStaff_detail="http://campus.example//webservice/WebServiceAndroid.asmx/GetStaff_detail";
	public static final String GetFounder_Detail="http://campus.example//webservice/WebServiceAndroid.asmx/GetFounder_Detail";
	public static final String GetParents_Meeting="http://campus.example//webservice/WebServiceAndroid.asmx/GetParents_Meeting";
	public static final String GetMgt_Detail="http://campus.example//webservice/WebServiceAndroid.asmx/GetMgt_Detail";
	public static final String GetBanner_detail="http://campus.example//webservice/WebServiceAndroid.asmx/GetBanner_detail";
	public static final String GetLeave_Result="http://campus.example//webservice/WebServiceAndroid.asmx/GetLeave_Result";
	public static final String Principal=Base_url+"Schools/campus.example//Principal/";
	public static final String Founder=Base_url+"Schools/campus.example//Founder/";

	public static final String GetPanchangVisibilty="http://campus.example//webservice/WebServiceAndroid.asmx/GetPanchang";

	public static final String Today_Homework="http://campus.example//webservice/WebServiceAndroid.asmx/Today_Homework?";

	public static final String Today_DailyPractice_Paper="http://campus.example//webservice/WebServiceAndroid.asmx/Today_DailyPractice_Paper?";
	public static final String StudentWise_Homework="http://campus.example//webservice/WebServiceAndroid.asmx/StudentWise_Homework?";
	public static final String StudentWise_Paper="http://campus.example//webservice/WebServiceAndroid.asmx/StudentWise_Paper?";
	public static final String holyDescrUrl="http://campus.example//webservice/WebServiceAndroid.asmx/GetNotice_Description";
	/**
	 * Static int that starts at 0 and is shared by every reader; nothing here resets it, so it
	 * keeps the last written value until the process ends.
	 */
	public static int img_pos;

	public static final String GetSNoticeDescription="http://campus.example//webservice/WebServiceAndroid.asmx/GetSNoticeDescription?";
	public static final String GetSNoticeImage="http://campus.example//webservice/WebServiceAndroid.asmx/GetSNoticeImage?";

	public static final String GetSchoolResult="http://campus.example//webservice/WebServiceAndroid.asmx/GetSchoolResult";

	public static final String GetFeeTotal="http://campus.example//webservice/WebServiceAndroid.asmx/GetFeeTotal";

	public static final String GetPrincipal="http://campus.example//webservice/WebServiceAndroid.asmx/GetPrincipal";

	/**
	 * These result addresses are .aspx pages under the site root rather than service methods, and
	 * each ends in "?" for its query string.
	 */
	public static final String Result11="http://campus.example//11Result.aspx?";
	public static final String Result9="http://campus.example//Result9.aspx?";
	public static final String ResultPrimary="http://campus.example//Primary.aspx?";
	public static final String Resultpri="http://campus.example//Resultpri.aspx?";


	public static final String class11thurl="campus.example//11Result.aspx";
	public static final String class9thurl="campus.example//Result9.aspx";
	public static final String primaryurl="campus.example//Primary.aspx";
	public static final String preprimaryurl="campus.example//Resultpri.aspx";

	/**
	 * These two header-image endpoints sit on a different host and service file, so they follow
	 * neither Base_url nor the school service root.
	 */
	public static final String UserDisplay_HeaderImage="http://admin.example/webservice/AdminWebService.asmx/UserDisplay_HeaderImage";
	public static final String UserDisplay_HeaderTodayImage="http://admin.example/webservice/AdminWebService.asmx/UserDisplay_HeaderTodayImage";

	public static final String GetStudentMenu="http://campus.example//webservice/WebServiceAndroid.asmx/GetStudentMenu";
	public static String StudentMenu="";

	public static final String GetPdfData="http://campus.example//webservice/WebServiceAndroid.asmx/GetPdfData";
	public static String GetQuestion_Pdf="http://campus.example//webservice/WebServiceAndroid.asmx/GetQuestion_Pdf";
	public static final String UserDisplay_Medium="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Medium?";
	public static final String UserDisplay_Timetable="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Timetable?";
	public static final String UserDisplay_Gallery_Section="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Gallery_Section?";
	/**
	 * MainOk is the bare service root ending in "/", so a method name can be appended to form an
	 * endpoint, e.g. MainOk + "GetAcademic" equals the GetAcademic constant.
	 */
	public static final String MainOk="http://campus.example//webservice/WebServiceAndroid.asmx/";
	public static final String UserDisplay_Gallery_detail="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Gallery_detail?";

	public static final String UserDisplay_Audio="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Audio?";
	public static final String Getfacilitydemo_detail="http://campus.example//webservice/WebServiceAndroid.asmx/Getfacilitydemo_detail";
	public static final String GetVideo_detail="http://campus.example//webservice/WebServiceAndroid.asmx/GetVideo_detail";
	public static final String GetHoliday_Master="http://campus.example//webservice/WebServiceAndroid.asmx/GetHoliday_Master";
	public static final String Getfeedetail="http://campus.example//webservice/WebServiceAndroid.asmx/Getfeedetail";
	public static final String GetAdmission="http://campus.example//webservice/WebServiceAndroid.asmx/GetAdmission";

	public static final String UserDisplay_Dynamic_Notes_Menu="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Dynamic_Notes_Menu?";
	public static final String Dmoo=Base_url+"Schools/campus.example//";
	public static final String UserDisplay_Studymaterial="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Studymaterial?";
	public static final String UserDisplay_Studymaterial_FolderIdwise="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Studymaterial_FolderIdwise?";
	public static final String MonthlyProgramDesction=Base_url+"Schools/campus.example//Dance_Image/";
	public static final String ActivityDescrtion=Base_url+"Schools/campus.example//Acti_Image/";
	/**
	 * FestivalImage writes the host out in full instead of using Base_url, so it would not follow
	 * a change to Base_url's initial value.
	 */
	public static final String FestivalImage="http://campus.example//Schools/campus.example//Festival/";
	public static final String FestivalImageDescrition=Base_url+"Schools/campus.example//Fes_Image/";
	public static final String UserDisplay_Studymaterial_Foldername_Sub="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Studymaterial_Foldername_Sub?";

	public static final String AutoGCM="http://campus.example//webservice/WebServiceAndroid.asmx/AutoGCM";

	public static final String Display_Studentwise_Complaint="http://campus.example//webservice/WebServiceAndroid.asmx/Display_Studentwise_Complaint?";
	public static final String UserDisplay_Gallery_Celebration="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Gallery_Celebration?";
	public static final String UserDisplay_Banner_ParentsApp="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_Banner_ParentsApp?";
	public static final String UserDisplay_FeebackReply="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_FeebackReply?";

	/**
	 * Of the five fee endpoints, UserDisplay_StudentFee_Previousyear is the only one without a
	 * trailing "?".
	 */
	public static final String UserDisplay_StudentFee_Amount="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_StudentFee_Amount?";
	public static final String UserDisplay_StudentFee_Month="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_StudentFee_Month?";
	public static final String UserDisplay_StudentFee_PaymentSetup="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_StudentFee_PaymentSetup?";
	public static final String UserDisplay_StudentFee_Previousyear="http://campus.example//webservice/WebServiceAndroid.asmx/UserDisplay_StudentFee_Previousyear";
	public static final String userinsertupdate_StudentFee_PaymentRequest="http://campus.example//webservice/WebServiceAndroid.asmx/userinsertupdate_StudentFee_PaymentRequest?";

	/**
	 * Result and exam endpoints come in plain and FASA pairs that differ only by the suffix on the
	 * method name.
	 */
	public static final String setting_Result="http://campus.example//webservice/WebServiceAndroid.asmx/setting_Result?";
	public static final String ResulFull="http://campus.example//webservice/WebServiceAndroid.asmx/Get_Result?";
	public static final String ResulFullFASA="http://campus.example//webservice/WebServiceAndroid.asmx/Get_ResultFASA?";

	public static final String ResulExam="http://campus.example//webservice/WebServiceAndroid.asmx/Get_Exam?";
	public static final String ResulExamFASA="http://campus.example//webservice/WebServiceAndroid.asmx/Get_ExamFASA?";

	/**
	 * Static boolean that is false until some code sets it; it is shared process-wide and nothing
	 * here clears it.
	 */
	public static boolean isFromNotyfication;
	/**
	 * Returns false when there is no active network, because getActiveNetworkInfo then gives null.
	 * Otherwise it returns the result of isConnectedOrConnecting, which is also true while a link
	 * is still being set up, so true does not promise that a request will succeed.
	 */
	public static boolean isOnline(Context context){
		ConnectivityManager conmgr=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=conmgr.getActiveNetworkInfo();
		// The null check must come first; calling isConnectedOrConnecting on a missing NetworkInfo
		// would throw NullPointerException.
		if (info==null) {
			return false;
		}
		else{
			if (info.isConnectedOrConnecting()) {
				return true;
			}
			else{
				return false;
			}
		}
	}

	/**
	 * Only shows a short toast with a fixed message; it does not check connectivity itself.
	 */
	public static void netNotAvail(Context c){
		Toast.makeText(c, "Netwot not available", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The context must be an Activity, since it is cast to one to reach its WindowManager; an
	 * application or service context throws ClassCastException. A fresh DisplayMetrics is filled
	 * on every call, so the pixel width reflects the display as it is at that moment.
	 */
	public static int getDisplayWidth( Context context ) {
		DisplayMetrics dm = new DisplayMetrics();
		( ( Activity )context ).getWindowManager().getDefaultDisplay().getMetrics( dm );
		return dm.widthPixels;
	}

	/**
	 * Same steps as getDisplayWidth but returns heightPixels. The same Activity precondition
	 * applies, and nothing is cached between calls.
	 */
	public static int getDisplayHeight( Context context ) {
		DisplayMetrics dm = new DisplayMetrics();
		( ( Activity )context ).getWindowManager().getDefaultDisplay().getMetrics( dm );
		return dm.heightPixels;
	}

	/**
	 * Three distinct fixed labels; because the strings differ, a value compared with equals
	 * matches at most one of them.
	 */
	public static final String FROM_ASSIGNMENT="FromAssignment";
	public static final String FROM_NOTICE="FromNotice";
	public static final String FROM_QUESTIONPAPER="FromQuestionPaper";

}
