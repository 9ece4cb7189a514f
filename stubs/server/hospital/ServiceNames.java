// Stand-in for the hospital's server: the names of every service the app can call, each mapped in the downloaded config.
package hospital;

/**
 * Stack A: the service names in constant/UrlConstant.java and the http/ReqParamHelper.java builders.
 * Stack B: the paramMethod of the request classes in com/prirator/mm/api and com/cynerio/newlib/api
 * (simple class name with a lowercase first letter).
 */
final class ServiceNames {

    static final String[] ALL = {
            "addFeedback", "getFeedbackUnreadCount", "getFeedbackList",
            "addAppDietRecord", "addAppOilSaltRecord", "addAppSportsRecord", "addBloodPressureForH",
            "addBloodSugar", "addCollection", "addConsultationInfoForApp", "addPraise", "addRecordFile",
            "addShared", "addUserRegisterCardNew", "addWardAppointInfoForApp", "addWeightInfo", "auth",
            "authRegiste", "buyci", "canUserRegister", "canUserRegisterByPlt", "cancelCollection",
            "cancelObstetricsJK", "cancleCollectReport", "cancleWardAppointInfoForApp",
            "chatUserService:getDoctorChatInfo", "chatUserService:getDoctorListByHosCode",
            "chatUserService:getTempToken", "checkCommonlyUser", "collectReport", "collectionPhysicalExam",
            "commendExpert", "confirmObstetricsJK", "contractedRegistForHospital", "contractedRegistForHospitalYq",
            "createTwitter", "delAppDietRecord", "delHistoryReport", "delTwitter", "delUserRegisterCardNew",
            "delUserRegisterInfo", "delWeightInfo", "deleteBloodPressureForH", "deleteBloodSugar",
            "deleteCollectionPhysicalExam", "deleteConsultationForApp", "deletePhysicalExam",
            "editWardDjInfoForApp", "editWardDjJkInfoForApp", "findCollections", "getAllConsultationList",
            "getAllDeptList", "getAppNutritionInfo", "getAppNutritionInfoWithType", "getAppNutritionWeekInfo",
            "getAppRyInfo", "getAreaByProduct", "getAreaByThirdParty", "getAuthSign", "getAuthUser", "getCheckCode",
            "getCheckCodeByPlt", "getCheckProjectAll", "getCheckProjectDetail", "getChiefComplaintDetails",
            "getConsultationListNew", "getCourseSchedule", "getDZJkkPltUserInfo",
            "getExpertsAnswerListForCurrentMonth", "getFamousDzInfo", "getFamousList", "getFamousListV2",
            "getFpmsValidatecode", "getHasPayPrenos", "getHealthInsuranceList", "getHosCardTypeList",
            "getHospitalContractedresidentInfo", "getIntegrationWardInfoForApp", "getInternetToken", "getJkRecord",
            "getJkkDynamicCode", "getJkkInfo", "getKeywordsList", "getManternal", "getMyCollectReportInfo",
            "getMyConsultation", "getMyCourseSchedule", "getMyOrderInfo", "getNutritionInfoForYq",
            "getNutritionInfoForYqWithType", "getObstetricsWithTips", "getPrenoRecordResultJbgj", "getPrenosInfo",
            "getProductBannerNew", "getProductParam", "getRegisterCardHosList", "getRegisterCardList",
            "getRegisterRecordResultJbgj", "getResInfoReportByDoctor", "getRumorsDetail", "getRumorsHomepage",
            "getRumorsList", "getTodayVisitExpert", "getUserBaiduPushId", "getUserMsgInfo", "getUserNoReadNum",
            "getUserPrenoDrugInfo", "getUserRegisterCardNewList", "getUserStat", "getUserYbInfo",
            "getWardDjJkInfoForApp", "getWardDjListForApp", "getWardInfoForApp", "glGetSignKey",
            "glSearchDeptmentInfoNew", "glSearchHospitalAndDoctors", "glSearchMyFavorite", "glSearchPrenosInfo",
            "glSearchReport", "glSearchReportDetail", "glSearchUserRegisterInfo", "hasCollection",
            "inhosAccDepositPreOrder", "jkkRegister", "jknjOrderDetail", "listPatientId", "listQueueInfo",
            "listRecipe", "map_getCity", "map_getOrgInfo", "map_getOrgSubtype", "map_getOrgType",
            "modifyCommonlyUserNew", "modifyPhoneNum", "modifyPhoneNumByPlt", "modifyUserByPlt", "modifyUserName",
            "mostSearchWords", "myDrug:addDrug", "myDrug:delDrug", "myDrug:drugList", "myRecord:addRecord",
            "myRecord:delRecord", "myRecord:drugRemind", "myRecord:getDrugRemind", "myRecord:recordDetail",
            "myRecord:recordList", "notifyRegisterByReferee", "operateMyFavorite", "passwordReset",
            "passwordResetByPlt", "preRegisterCancelByToken", "preRegisterConfirmByToken", "prenoOrderComfirmJbgj",
            "prenoPreOrder", "prenoPreOrderJbgj", "preparePay", "queryListByTwitter", "queryUserSwitch",
            "rcService:queryGroup", "rcService:queryGroupByUser", "recordFileList", "registerOrderComfirmJbgj",
            "registerPreOrder", "registerPreOrderJbgj", "saveChiefComplaint", "saveCourseReserve",
            "saveObstetricsJK", "saveOrUpdateCheckProjectDetail", "saveOrUpdateManternal", "saveUserStat",
            "searchCardNo", "searchCardNoByConfig", "searchCollectionPhysicalExam", "searchCommonlyUsers",
            "searchDeptQueuingInfo", "searchDeptmentBaidu", "searchDeptmentDetailNew", "searchDeptmentInfoNew",
            "searchExpertCommendStatus", "searchHistoryReport", "searchHospitalAndDoctors",
            "searchHospitalDetailNew", "searchHospitalInfoNew", "searchHospitalParam", "searchMyFavorite",
            "searchMyHosFavorite", "searchPhysicalExam", "searchPrenosInfo", "searchReportByBarCode",
            "searchSchedue", "searchUserRegisterInfo", "selectRumorsAnswer", "sendJkkMsg", "setDzInfo",
            "setUserRegisterCardIsDefault", "terminalSignIn", "thirdpartLogin", "uptUserSwitch", "userLogin",
            "userLoginByPlt", "userRegister", "userRegisterByPlt", "userRumorsSave", "zgAppQrLogin"
    };

    private ServiceNames() {
    }
}
