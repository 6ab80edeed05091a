package com.jalnorio.teacher_rating_system.http;

import rx.Observable;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.AppVersion;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.model.AssessRankVo;
import com.jalnorio.teacher_rating_system.model.AssessRestVo;
import com.jalnorio.teacher_rating_system.model.AssessRoleVo;
import com.jalnorio.teacher_rating_system.model.AssessTarget;
import com.jalnorio.teacher_rating_system.model.AssessVo;
import com.jalnorio.teacher_rating_system.model.DaysOffBean;
import com.jalnorio.teacher_rating_system.model.ForgetVo;
import com.jalnorio.teacher_rating_system.model.MyDiligentDetail;
import com.jalnorio.teacher_rating_system.model.ProjeAndItemDetail;
import com.jalnorio.teacher_rating_system.model.Project;
import com.jalnorio.teacher_rating_system.model.RankVO;
import com.jalnorio.teacher_rating_system.model.School;
import com.jalnorio.teacher_rating_system.model.ScoerPersonVo;
import com.jalnorio.teacher_rating_system.model.ScoreHistoryVo;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.model.ScoreTasks;
import com.jalnorio.teacher_rating_system.model.ScoreVo;
import com.jalnorio.teacher_rating_system.model.Status;
import com.jalnorio.teacher_rating_system.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 针对后台TeacherRating的Api
 */
public interface TeacherRatingApi {

	/**
	 * 网络请求的基地址
	 */
	public static final String baseUrl = "school.example".concat("/flipclass_sdk/");//基地址

	/*================================================检查版本更新=============================================================*/

	/**
	 * 检查版本更新
	 */
	@GET("checkVersion/performanceappraisalAndroid")
	public Observable<AppVersion> checkVersion();

	/*================================================登录与登出=============================================================*/

	/**
	 * 获得学校信息
	 */
	@FormUrlEncoded
	@POST("sys/getAllSchoolInfo")
	public Observable<HttpResult<List<School>>> getAllSchoolInfo(@FieldMap HashMap<String, String> params);

	/**
	 * 登录
	 *
	 * @param username 用户名
	 * @param password 密码
	 * @param schoolId 学校Id
	 */
	@FormUrlEncoded
	@POST("sys/login")
	public Observable<HttpResult<UserInfo>> login(
			@Field("username") String username,
			@Field("password") String password,
			@Field("schoolId") String schoolId
	);

	/**
	 * 登出
	 */
	@GET("sys/logout")
	public Observable<HttpResult> logout();

	/*================================================考核任务=============================================================*/

	/**
	 * 获得主页考核任务列表
	 */
	@FormUrlEncoded
	@POST("assess/query-task")
	public Observable<HttpResult.ResultObject<List<AssessVo>>> queryTasks(
			@Field("pagesize") int pageSize,
			@Field("currentPage") int currentPage
	);

	/**
	 * 查询评分详情 --指标体系
	 *
	 * @param additionalRoleId 新增的 客户设计的角色(非所属角色)
	 * @param additionalRegionId 区属 的 班级或者部门
	 * @param assessAuthId 所属 考核ID
	 * @param projectId 评分的 项目
	 * @param taskId 被评分的 考核ID
	 */
	@FormUrlEncoded
	@POST("assess/query-score-detail")
	public Observable<HttpResult.ResultObject<ScoreVo>> queryScoreDetail(
			@Field("roleId") String additionalRoleId,
			@Field("taskTargetUserId") String additionalRegionId,
			@Field("taskTargetRoleId") String assessAuthId,
			@Field("projectId") String projectId,
			@Field("assessId") String taskId,
			@Field("childId") String childId

	);

	/**
	 * 一键评分的评分详情 --指标体系
	 *
	 * @param additionalRoleId 新增的 客户设计的角色(非所属角色)
	 * @param assessAuthId 所属 考核ID
	 */
	@FormUrlEncoded
	@POST("assess/query-onekey-score-detail")
	public Observable<HttpResult.ResultObject<ScoreVo>> queryOnekeyScoreDetail(
			@Field("roleId") String additionalRoleId,
			@Field("projectId") String projectId,
			@Field("assessId") String taskId,
			@Field("taskTargetRoleId") String assessAuthId,
			@Field("childId") String childId
	);

	/**
	 * 查询分组
	 */
	@FormUrlEncoded
	@POST("assess/query-group")
	public Observable<HttpResult.ResultObject<List<ScoreItems>>> queryGroup(
			@Field("childId") String childId,
			@Field("projectId") String projectId
	);


	/**
	 * 提交分数 --指标体系
	 *
	 * @param scoerJson 需要提交的分数Json
	 */
	@FormUrlEncoded
	@POST("assess/submit-score")
	public Observable<HttpResult.ResultObject> submitScore(@Field("jsonScore") String scoerJson);

	/**
	 * 一键提交分数 --指标体系
	 *
	 * @param scoerJson 需要提交的分数Json
	 * @param roleId 我的身份id
	 * @param childId 项目id
	 */
	@FormUrlEncoded
	@POST("assess/onekey-submit-score")
	public Observable<HttpResult.ResultObject> submitOnekeyScore(
			@Field("jsonScore") String scoerJson,
			@Field("roleId") String roleId,
			@Field("childId") String childId,
			@Field("taskTargetIds") String taskTargetIds
	);

	/**
	 * 查询当前考核项目 --指标体系
	 */
	@FormUrlEncoded
	@POST("assess/query-projects")
	public Observable<HttpResult.ResultObject<List<Project>>> queryProjects(
			@Field("assessId") String authId,
			@Field("roleId") String roleId
	);

	/**
	 * 查询新的考核动态实时评分列表 --指标体系
	 *
	 * @return 动态评分的各种分值
	 */
	@FormUrlEncoded
	@POST("assess/query-score-tasks")
	public Observable<HttpResult.ResultObject<List<ScoreTasks>>> queryScoreTasks(
			@Field("assessId") String authId,
			@Field("roleId") String roleId,
			@Field("taskTargetRoleId") String assessAuthId,
			@Field("projectId") String projectId,
			@Field("childId") String childId,
			@Field("pagesize") int pageSize,
			@Field("currentPage") int currentPage
	);

	/**
	 * 查询项目的指标 --指标体系
	 */
	@FormUrlEncoded
	@POST("assess/query-project-score-detail")
	public Observable<HttpResult.ResultObject<List<ProjeAndItemDetail>>> queryProjectScoreDetail(
			@Field("roleId") String additionalRoleId,
			@Field("assessId") String taskId
	);

	/**
	 * 查询考核的排名列表 --指标体系
	 *
	 * @return 排名列表
	 */
	@FormUrlEncoded
	@POST("assess/query-assess-top10")
	public Observable<HttpResult.ResultObject<List<RankVO>>> queryAssessTop10(@Field("assessId") String assessId);

	/**
	 * 查询历史评分详情之前
	 */
	@FormUrlEncoded
	@POST("assess/query-score-history")
	public Observable<HttpResult.ResultObject<List<ScoreHistoryVo>>> queryScoreHistory(
			@Field("roleId") String additionalRoleId,
			@Field("scoreTargetId") String scoreTargetId,
			@Field("childId") String childId
	);

	/**
	 * 查询历史评分详情
	 *
	 * @param scoreTargetId 项目id
	 */
	@FormUrlEncoded
	@POST("assess/query-score-history-detail")
	public Observable<HttpResult.ResultObject<List<ScoreItems>>> queryScoreHistoryDetail(
			@Field("roleId") String additionalRoleId,
			@Field("scoreTargetId") String scoreTargetId,
			@Field("childId") String childId,
			@Field("scoreDate") String scoreDate
	);

	/**
	 * 修改历史评分
	 */
	@FormUrlEncoded
	@POST("assess/modify-history-score")
	public Observable<HttpResult.ResultObject> modifyHistoryScore(@Field("jsonScore") String jsonScore);


	/**
	 * 查询考核评分进度 --指标体系
	 *
	 * @return 评分进度
	 */
	@FormUrlEncoded
	@POST("assess/query-project-score-schedule")
	public Observable<HttpResult.ResultObject<List<ScoerPersonVo>>> queryProjectScoreSchedule(@Field("pagesize") int pageSize, @Field("currentPage") int currentPage, @Field("targetId") String targetId);

	/**
	 * 查询考核评分进度 --指标体系
	 *
	 * @return 评分进度
	 */
	@FormUrlEncoded
	@POST("assess/query-assess-score-schedule")
	public Observable<HttpResult.ResultObject<List<ScoerPersonVo>>> queryAssessScoreSchedule(@Field("pagesize") int pageSize, @Field("currentPage") int currentPage, @Field("assessId") String taskId, @Field("projectType") String projectType);

	/**
	 * 查询考核权限
	 *
	 * @return 可用考核
	 */
	@GET("assess/getOwnAuth")
	public Observable<HttpResult.ResultObject<List<Status>>> getOwnAuth();

	/**
	 * 获得考核任务交集角色 --指标体系
	 */
	@FormUrlEncoded
	@POST("assess/query-role")
	public Observable<HttpResult.ResultObject<List<AssessRoleVo>>> queryRoles(@Field("assessId") String authId);

	/**
	 * 设置请假时长
	 */
	@FormUrlEncoded
	@POST("assess/setting-rest-timelong")
	public Observable<HttpResult.ResultObject> setRestTimelong(
			@Field("jsonRest") String setRestJson);

	/**
	 * 查看所有休假的人员和天数
	 */
	@FormUrlEncoded
	@POST("assess/viewAllPersonDiligentCount")
	public Observable<HttpResult.ResultObject<List<AssessDiligentVO>>> viewAllPersonDiligentCount(@Field("pageSize") int size, @Field("currentPage") int currentPage);

	/**
	 * 查看其它人员考勤
	 */
	@FormUrlEncoded
	@POST("assess/viewOtherPersonDiligent")
	public Observable<HttpResult.ResultObject<List<AssessDiligentVO>>> viewOtherPersonDiligent(@Field("searhTime") String time, @Field("pageSize") int size, @Field("currentPage") int currentPage);


	/**
	 * 请假审批
	 */
	@FormUrlEncoded
	@POST("assess/exec-leave-approval")
	public Observable<HttpResult.ResultObject<Status>> execLeaveApproval(
			@FieldMap Map<String, Object> params);

	/**
	 * 销假
	 */
	@FormUrlEncoded
	@POST("assess/exec-diligent-cancel")
	public Observable<HttpResult.ResultObject> cancelDiligent(
			@Field("uniqueId") String uniqueId
	);

	/**
	 * 我的考核排名
	 *
	 * @param pagesize 分页
	 */
	@FormUrlEncoded
	@POST("assess/my-assess-tops")
	public Observable<HttpResult.ResultObject<List<AssessRankVo>>> queryMyAssessTops(
			@Field("pagesize") int pagesize,
			@Field("currentPage") int currentPage);

	/**
	 * 自己的休假天数
	 */
	@FormUrlEncoded
	@POST("assess/query-rest")
	public Observable<HttpResult.ResultObject<AssessRestVo>> queryRest(
			@Field("pageSize") int pageSize,
			@Field("currentPage") int currentPage,
			@Field("date") String date,
			@Field("summaryQuery") String summaryQuery);

	/**
	 * 添加考勤记录
	 */
	@FormUrlEncoded
	@POST("assess/addAssessDiligent")
	public Observable<HttpResult.ResultObject> addAssessDiligent(@FieldMap Map<String, Object> params);

	/**
	 * 填写或修改指标
	 */
	@FormUrlEncoded
	@POST("assess/edit-target")
	public Observable<HttpResult.ResultObject> editTarget(
			@Field("assessTargetId") String assessTargetId,
			@Field("item") String item);

	/**
	 * 删除指标
	 *
	 * @param assessTargetId 本考核下的指标Id
	 */
	@FormUrlEncoded
	@POST("assess/remove-target")
	public Observable<HttpResult.ResultObject> removeTarget(@Field("assessTargetId") String assessTargetId);

	/**
	 * 创建指标
	 *
	 * @param assessId 考核Id
	 * @param item     指标信息
	 * @param roleId   自己的角色Id
	 */
	@FormUrlEncoded
	@POST("assess/create-target")
	public Observable<HttpResult.ResultObject<AssessTarget>> createTarget(
			@Field("childId") String assessId,
			@Field("item") String item,
			@Field("roleId") String roleId);


	/**
	 * 查询注销请假记录
	 */
	@FormUrlEncoded
	@POST("assess/query-rest-setting-page")
	public Observable<DaysOffBean> queryRestSettingPage(
			@Field("pageSize") int pageSize,
			@Field("currentPage") int currentPage);

	/**
	 * 获取考勤详情
	 */
	@FormUrlEncoded
	@POST("assess/queryMyDiligentDetail")
	public Observable<HttpResult.ResultObject<List<MyDiligentDetail>>> queryMyDiligentDetail(
			@Field("searhTime") String searhTime,
			@Field("pageSize") int size,
			@Field("currentPage") int currentPage,
			@Field("userId") String userId
	);


	/**
	 * 检查用户FeedBack情况
	 */
	@GET("feedback/checkFeedback")
	public Observable<HttpResult> checkFeedback();

	/**
	 * 提交反馈
	 */
	@FormUrlEncoded
	@POST("feedback/addFeedback")
	public Observable<HttpResult> addFeedback(
			@Field("answer") String answer,
			@Field("version") String version
	);

	/**
	 * 通过手机重置密码
	 */
	@FormUrlEncoded
	@POST("forgetpassword/resetPassWordByPhone")
	public Observable<HttpResult.ResultObject<ForgetVo>> resetPassword(@FieldMap Map<String, Object> params);

	/**
	 * 通过手机发送验证码
	 */
	@FormUrlEncoded
	@POST("forgetpassword/sendsms")
	public Observable<HttpResult.ResultObject> sendSms(@Field("mobile") String phone);

}
