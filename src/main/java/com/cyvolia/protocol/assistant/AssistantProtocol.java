/*
 * Short message codes 8300 to 8307, implicitly public static final as interface fields. Each CM_
 * code shares its number with the SM_ code below it, so a request and its reply carry one id.
 * SM_PUSH_CUR_RANKING_INFO (8307) has no CM_ partner.
 */
package com.cyvolia.protocol.assistant;

public interface AssistantProtocol {
	
	/**同步请求打开幸运面板*/
	short CM_SYNC_OPEN_ASSISTANT_FACE = 8300;
	
    /**同步返回打开幸运面板*/
	short SM_SYNC_OPEN_ASSISTANT_FACE = 8300;
	
    /**同步福利操作请求*/
	short CM_SYNC_ASSISTANT_INFO = 8301;
	
    /**同步福利操作返回*/
	short SM_SYNC_ASSISTANT_INFO = 8301;
	
    /**同步请求打开排行面板*/
	short CM_OPEN_RANKING_FACE = 8302;
	
    /**同步返回打开排行面板*/
	short SM_OPEN_RANKING_FACE = 8302;
	
	/**同步请求查看排行信息*/
	short CM_SYNC_CHECK_RANKING_INFO = 8303;
	
    /**同步返回请求查看排行信息*/
	short SM_SYNC_CHECK_RANKING_INFO = 8303;
	
	/**同步功能入口运行请求*/
	short CM_SYNC_FUNCTION_RUN = 8304;
	
    /**同步功能入口运行返回*/
	short SM_SYNC_FUNCTION_RUN = 8304;
	
	/**申请进入军团爬塔*/
	short CM_TONG_TOWER_TYPE = 8305;
	
    /**返回处理结果*/
	short SM_TONG_TOWER_TYPE = 8305;
	
	/**爬塔信息*/
	short CM_TONG_TOWER_INFO = 8306;
	
    /**返回爬塔信息*/
	short SM_TONG_TOWER_INFO = 8306;

	/**推送当前榜单信息*/
	short SM_PUSH_CUR_RANKING_INFO = 8307;


}
