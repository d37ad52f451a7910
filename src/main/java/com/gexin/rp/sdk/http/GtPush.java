package com.gexin.rp.sdk.http;

import com.gexin.fastjson.JSONObject;
import com.gexin.rp.sdk.base.IAliasResult;
import com.gexin.rp.sdk.base.IBatch;
import com.gexin.rp.sdk.base.IGtAPN;
import com.gexin.rp.sdk.base.IGtAlias;
import com.gexin.rp.sdk.base.IIGtGroup;
import com.gexin.rp.sdk.base.IIGtPush;
import com.gexin.rp.sdk.base.IIGtQuery;
import com.gexin.rp.sdk.base.IListProvider;
import com.gexin.rp.sdk.base.IPushEventListener;
import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.IQueryResult;
import com.gexin.rp.sdk.base.impl.AppMessage;
import com.gexin.rp.sdk.base.impl.GroupMessage;
import com.gexin.rp.sdk.base.impl.ListMessage;
import com.gexin.rp.sdk.base.impl.Message;
import com.gexin.rp.sdk.base.impl.PushResult;
import com.gexin.rp.sdk.base.impl.QueryResult;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.TagMessage;
import com.gexin.rp.sdk.base.impl.TagsTarget;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.base.uitls.AppConditions;
import com.gexin.rp.sdk.base.uitls.Base64Util;
import com.gexin.rp.sdk.base.uitls.LangUtil;
import com.gexin.rp.sdk.base.uitls.SignUtil;
import com.gexin.rp.sdk.base.uitls.StringUtils;
import com.gexin.rp.sdk.exceptions.PushAppException;
import com.gexin.rp.sdk.http.utils.AliasResultUtil;
import com.gexin.rp.sdk.http.utils.GTConfig;
import com.gexin.rp.sdk.http.utils.GtHttpException;
import com.gexin.rp.sdk.http.utils.OSDomainWrapper;
import com.gexin.rp.sdk.http.utils.ParamUtils;
import com.gexin.rp.sdk.http.utils.PushDomainManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 个推引擎类, 使用此类将消息下发到客户端.
 * 
 */
public class GtPush implements IIGtPush, IIGtQuery, IGtAPN, IGtAlias, IIGtGroup {

	private static HttpManager httpManager = new HttpManager();

	private String appKey;

	private String authToken;

	private String masterSecret;
	
	private String domainKey;


	/**
	 * The HTTP manager is static, so every GtPush instance shares it. Each constructor call
	 * replaces its proxy with a new one, which affects every existing instance as well.
	 */
	public GtPush(String url, String appKey, String masterSecret, Boolean isHttps, String domainKey) {
		this.appKey = appKey;
		this.masterSecret = masterSecret;
		this.domainKey = domainKey;
		if (isHttps == null && url != null) {// 兼容自定义的方式填https
			if (url.toLowerCase().startsWith("https")) {
				isHttps = true;
			}
		}
		boolean https;
		if (isHttps == null) {
			https = false;
		} else {
			https = isHttps;
		}
		GtHttpProxy proxy = new GtHttpProxy(new IGtHttpProxy());
		httpManager.setProxy(proxy);
		PushDomainManager.initProxy(proxy);
		// Boolean.getBoolean reads the JVM system property "needOSAsigned". It is true only when
		// that property is set to "true", and false when it is absent.
		OSDomainWrapper wrapper = new OSDomainWrapper(appKey, https, Boolean.getBoolean("needOSAsigned"), url);
		// Domain state is registered under domainKey, so instances built with the same domainKey
		// share the server list chosen by PushDomainManager.
		PushDomainManager.initOSDomain(domainKey, wrapper);
	}
	
	@SuppressWarnings("unchecked")
	protected Map<String, Object> httpPostJSON(Map<String, Object> o) {
		return httpPostJSON(o, false);
	}

	@SuppressWarnings("unchecked")
	protected Map<String, Object> httpPostJSON(Map<String, Object> o, boolean urgent) {
		return httpPostJSON(PushDomainManager.getFastUrl(domainKey), o, urgent);
	}
	
	@SuppressWarnings("unchecked")
	protected Map<String, Object> httpPostJSON(String host, Map<String, Object> o, boolean needPush2Urgent) {
		o.put("version", GTConfig.getSDKVersion());
		o.put("authToken", authToken);
		Map<String, Object> result;
		try {
			// A transport failure marks the current server as bad for this domainKey before the
			// exception is rethrown. The next call to getFastUrl can then pick another server.
			result = httpManager.httpPostJSON(host, o, needPush2Urgent);
		} catch (GtHttpException e) {
			PushDomainManager.notifyServerError(domainKey);
			throw new RuntimeException("连接异常", e);
		}
		if (result != null) {
			// On "sign_error" the code re-authenticates once and retries with the new token. If
			// connect() returns false, the original "sign_error" result is returned unchanged. A
			// second "sign_error" is also returned as is, because the retry happens only once.
			if ("sign_error".equals(result.get("result"))) {
				try {
					// 认证失败
					if (connect()) {
						// The token must be written into the map again, because the first attempt
						// carried the old or null token.
						o.put("authToken", authToken);
						result = httpManager.httpPostJSON(host, o, needPush2Urgent);
					}
				} catch (GtHttpException e) {
					PushDomainManager.notifyServerError(domainKey);
					throw new RuntimeException("连接异常", e);
				} catch (IOException e) {
					// connect() declares IOException, so this catch exists only for the
					// re-authentication step.
					throw new RuntimeException("连接异常", e);
				}
			} else if ("domain_error".equals(result.get("result"))) {
				// A "domain_error" reply without "osList" gives nothing to fail over to, so the
				// call ends here.
				if (result.get("osList") == null) {
					//域名错误
					throw new RuntimeException("连接异常");
				}
				List<String> osList = (List<String>) result.get("osList");
				// The new server list is recorded first, so later calls use it too. This call is
				// then repeated once against the first entry. An empty osList makes get(0) throw
				// IndexOutOfBoundsException.
				PushDomainManager.notifyDomainError(domainKey, osList);
				try {
					result = httpManager.httpPostJSON(osList.get(0), o, needPush2Urgent);
				} catch (GtHttpException e) {
					PushDomainManager.notifyServerError(domainKey);
					throw new RuntimeException("连接异常", e);
				}
			}
		}
		// This may be null when the manager returns null. Callers that read result.get(...)
		// directly will then throw NullPointerException.
		return result;
	}

	@Override
	@Deprecated
	@SuppressWarnings("unchecked")
	public boolean connect() throws IOException {

		long timeStamp = System.currentTimeMillis();
		// The sign is built from appKey, masterSecret and this same timestamp. The server can only
		// check it when both "timeStamp" and "sign" are sent with this value.
		String sign = SignUtil.getSign(appKey, masterSecret, timeStamp);

		Map<String, Object> o = new HashMap<>();
		o.put("action", "connect");
		o.put("appkey", appKey);
		o.put("timeStamp", timeStamp);
		o.put("sign", sign);
		o.put("version", GTConfig.getSDKVersion());

		Map<String, Object> result = httpManager.httpPostJSON(PushDomainManager.getFastUrl(domainKey), o, false);

		String actionResult = LangUtil.parseString(result.get("result"));
		// Success returns true even when no "authtoken" comes back. In that case the previous
		// token is kept.
		if (actionResult != null && "success".equals(actionResult)) {
			String token = LangUtil.parseString(result.get("authtoken"));
			if (token != null) {
				this.authToken = token;
			}
			return true;
		}
		return false;
	}

	@Override
	@Deprecated
	@SuppressWarnings("unchecked")
	public void close() throws IOException {
		Map<String, Object> o = new HashMap<>();
		o.put("action", "close");
		o.put("appkey", appKey);
		o.put("version", GTConfig.getSDKVersion());
		// This sends the current token, which is null if connect() never succeeded.
		o.put("authToken", authToken);

		httpManager.httpPostJSON(PushDomainManager.getFastUrl(domainKey), o, false);
	}

	@Override
	public IPushResult pushMessageToSingle(SingleMessage message, Target target) {
		return pushMessageToSingle(message, target, null);
	}

	public IPushResult pushMessageToSingleByTag(String appId, SingleMessage message, TagsTarget tagsTarget) {
		return pushMessageToSingleByTag(appId, message, tagsTarget, null);
	}
	
	public IPushResult pushMessageToSingleByTag(String appId, SingleMessage message, TagsTarget tagsTarget, String requestId) {
		// A blank requestId is replaced by a random UUID, so every push carries an id.
		if (requestId == null || "".equals(requestId.trim())) {
			requestId = UUID.randomUUID().toString();
		}
		PushResult pushResult = new PushResult();
		ParamUtils.checkAppid(message, appId);
		Map<String, Object> postMap = getSingleMessagePostData(appId, message, tagsTarget, requestId);
		pushResult.setResponse(httpPostJSON(postMap));
		return pushResult;
	}
	
	@Override
	public IPushResult pushMessageToSingle(SingleMessage message, Target target, String requestId) {
		return pushMessageToSingle(message, target, requestId, GTConfig.pushSingleNeedAliasDetail());
	}
	
	@Override
	public IPushResult pushMessageToSingle(SingleMessage message, Target target, String requestId, boolean needAliasDetail) {
		if (requestId == null || "".equals(requestId.trim())) {
			requestId = UUID.randomUUID().toString();
		}
		PushResult pushResult = new PushResult();
		ParamUtils.checkAppid(message, target);
		Map<String, Object> postMap = getSingleMessagePostData(message, target, requestId, needAliasDetail);
		pushResult.setResponse(httpPostJSON(postMap));
		return pushResult;
	}

	/**
	 * The message fields are put into the map before the tag checks run. A failed check still
	 * throws before anything is sent.
	 */
	Map<String, Object> getSingleMessagePostData(String appId,SingleMessage message, TagsTarget tagsTarget, String requestId) {
		Map<String, Object> map = new HashMap<>(16);
		map.put("action", "pushMessageToSingleByTagAction");
		map.put("appkey", appKey);
		if (requestId != null) {
			map.put("requestId", requestId);
		}
		map.put("clientData",
				Base64Util.getBASE64(message.getData().getTransparent().toByteArray()));
		map.put("transmissionContent",
				message.getData().getTransmissionContent());
		map.put("isOffline", message.isOffline());
		map.put("offlineExpireTime", message.getOfflineExpireTime());
		map.put("appId", appId);
		if (tagsTarget == null) {
			throw new RuntimeException("tagsTarget can not by null.");
		}
		if (tagsTarget.getTagSet() == null || tagsTarget.getTagSet().isEmpty()) {
			throw new RuntimeException("tagsTarget.tagSet can not be empty.");
		}

		int tagLimit = GTConfig.getPushToListByTagTagLimit();
		// The tag limit comes from GTConfig, so the same set can pass or fail depending on
		// configuration.
		if(tagsTarget.getTagSet().size() > tagLimit){
			throw new RuntimeException("tagSet can not be more than" + tagLimit);
		}

		map.put("clientId", tagsTarget.getClientId());

		StringBuilder stringBuilder = new StringBuilder();
		for (String tag: tagsTarget.getTagSet()) {
			if(StringUtils.isBlank(tag)){
				throw new RuntimeException("value in tagSet cannot be empty.");
			}
			// Tags are joined with a comma after each one. For the set {a, b} the builder holds
			// "a,b," and the trailing comma is cut below, giving "a,b". Because a blank tag throws
			// above, the order of tags follows the set's iteration order.
			stringBuilder.append(tag).append(',');
		}
		if(stringBuilder.length() == 0){
			throw new RuntimeException("value in tagSet cannot be empty.");
		}
		String result = stringBuilder.substring(0, stringBuilder.length() - 1);
		map.put("tag", result);
		map.put("opType", tagsTarget.getOpType());

		// Type 2 is sent as the message type on every push in this class.
		map.put("type", 2);// 透传消息
		map.put("pushType", message.getData().getPushType());
		map.put("pushNetWorkType", message.getPushNetWorkType());
		validateStrategyJson(map, message.getStrategyJson());
		return map;
	}

	/**
	 * When the strategy JSON is blank, nothing is added and no check is made.
	 */
	private void validateStrategyJson(Map<String, Object> map, String strategyJson) {
		if (StringUtils.isNotBlank(strategyJson)) {
			// 如果strategyJson不为空，则需要做valid json check
			JSONObject.parseObject(strategyJson);
			map.put("strategyJson", strategyJson);
		}
	}

	Map<String, Object> getSingleMessagePostData(SingleMessage message, Target target, String requestId) {
		Map<String, Object> map = new HashMap<>();
		map.put("action", "pushMessageToSingleAction");
		map.put("appkey", appKey);
		if (requestId != null) {
			map.put("requestId", requestId);
		}
		map.put("clientData",
				Base64Util.getBASE64(message.getData().getTransparent().toByteArray()));
		map.put("transmissionContent",
				message.getData().getTransmissionContent());
		map.put("isOffline", message.isOffline());
		map.put("offlineExpireTime", message.getOfflineExpireTime());
		map.put("appId", target.getAppId());
		map.put("clientId", target.getClientId());
		// Both clientId and alias are sent even when null, and the server decides which one
		// applies.
		map.put("alias", target.getAlias());
		map.put("type", 2);// 透传消息
		map.put("pushType", message.getData().getPushType());
		map.put("pushNetWorkType", message.getPushNetWorkType());
		validateStrategyJson(map, message.getStrategyJson());
		return map;
	}
	
	/**
	 * This overload adds only the "aliasDetails" flag on top of the plain single-push data.
	 */
	Map<String, Object> getSingleMessagePostData(SingleMessage message, Target target, String requestId, boolean needAliasDetail) {
		Map<String, Object> map = getSingleMessagePostData(message, target, requestId);
		map.put("aliasDetails", needAliasDetail);
		return map;
	}

	@Override
	public void pushMessageToList(ListMessage message, IListProvider provider, IPushEventListener callback) {
		// 获取contentId
		String contentId = getContentId(message);

		int taskId = 0;
		while (true) {
			// 获取需要推送的clientId列表
			List<Target> paramList = provider.getClientList(taskId);
			if (paramList == null) {
				break;
			}
			// 推送
			IPushResult result = pushMessageToList(contentId, paramList);

			callback.process(result);

			taskId++;
		}
	}

	@Override
	public String getContentId(ListMessage message) {
		return getListAppContentId(message, null);
	}

	public String getContentId(ListMessage message, String taskGroupName) {
		return getListAppContentId(message, taskGroupName);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean cancelContentId(String contentId) {
		Map<String, Object> o = new HashMap<>();
		o.put("action", "cancleContentIdAction");
		o.put("appkey", appKey);
		o.put("contentId", contentId);

		Map<String, Object> result = httpPostJSON(o);
		// Only the exact result "ok" counts as success. Any other value, including a missing one,
		// gives false.
		if ("ok".equals(LangUtil.parseString(result.get("result")))) {
			return true;
		}
		return false;
	}
	
	/**
	 * When the list is over the configured limit, no request is sent. The limit message is
	 * returned as the response, so callers must inspect the result rather than expect an
	 * exception. A null cids list throws NullPointerException at size().
	 */
	private IPushResult blackCidList(String appId, List<String> cids, int optType) {
		Map<String, Object> o = new HashMap<>();
		PushResult pushResult = new PushResult();

		int limit = GTConfig.getMaxLenOfBlackCidList();
		if (limit < cids.size()) {
			Map<String, Object> response = new HashMap<>();
			response.put("result", "cid size:" + cids.size() + " beyond the limit:" + limit);
			pushResult.setResponse(response);
			return pushResult;
		}
		
		o.put("action", "blackCidAction");
		o.put("appkey", appKey);
		o.put("appId", appId);
		o.put("cidList", cids);
		o.put("optType", optType);
		// This is sent with the urgent flag set.
		pushResult.setResponse(httpPostJSON(o, true));
		return pushResult;
	}

	@Override
	public IPushResult addCidListToBlk(String appId, List<String> cids) {
		// optType 1 adds the cids to the blacklist.
		return blackCidList(appId, cids, 1);
	}

	@Override
	public IPushResult restoreCidListFromBlk(String appId, List<String> cids) {
		// optType 2 restores the cids from the blacklist.
		return blackCidList(appId, cids, 2);
	}
	
	
	public IPushResult pushMessageToListByTag(String appId, String contentId, List<TagsTarget> cidTag) {
		Map<String, Object> o = new HashMap<>(16);
		PushResult pushResult = new PushResult();
		o.put("action", "pushMessageToListByTagAction");
		o.put("appId", appId);
		o.put("appkey", appKey);
		o.put("contentId", contentId);
		
		int maxListSize = GTConfig.getAsyncListLimit();
		// An empty or null list throws, while a list over the size limit returns a result message
		// instead of throwing. Callers must handle both outcomes.
		if(cidTag == null || cidTag.isEmpty()){
			throw new RuntimeException("targets can not be empty.");
		}
		if (cidTag.size() > maxListSize) {
			Map<String, Object> response = new HashMap<>(2);
			response.put("result", "target size:" + cidTag.size() + " beyond the limit:" + maxListSize);
			pushResult.setResponse(response);
			return pushResult;
		}

		// 检查cid和tag
		checkTagsTargetCidAndTag(cidTag);

		List<Map<String, String>> clientIdList = new ArrayList<>(cidTag.size());
		for (TagsTarget target : cidTag) {
			Map<String,String> targetMap = target.toMap();
			// Entries whose toMap() returns null are skipped, not sent.
			if (targetMap != null) {
				clientIdList.add(targetMap);
			}
		}
		o.put("clientIdList", clientIdList);
		o.put("type", 2);// 透传类型
		pushResult.setResponse(httpPostJSON(o, true));
		return pushResult;
	}
	
	/**
	 * Null targets and targets with a null clientId are removed silently. Any remaining target
	 * with an empty or oversized tag set aborts the whole call.
	 */
	private void checkTagsTargetCidAndTag(List<TagsTarget> cidTagList) {
		int maxTagSetSize = GTConfig.getPushToListByTagTagLimit();
		Iterator<TagsTarget> iter = cidTagList.iterator();
		while(iter.hasNext()) {
			TagsTarget cur = iter.next();
			if (cur != null && cur.getClientId() != null) {
				if (cur.getTagSet() == null || cur.getTagSet().isEmpty()) {
					throw new RuntimeException("tagSet can not be empty.");
				}
				if (cur.getTagSet().size() > maxTagSetSize) {
					throw new RuntimeException("tagSet can not be more than " + maxTagSetSize);
				}
			} else {
				iter.remove();
			}
		}
	}

	@Override
	public IPushResult pushMessageToList(String contentId, List<Target> targets) {
		Map<String, Object> o = new HashMap<>();
		PushResult pushResult = new PushResult();
		o.put("action", "pushMessageToListAction");
		o.put("appkey", appKey);
		o.put("contentId", contentId);
		boolean needDetails = GTConfig.isPushListNeedDetails();
		o.put("needDetails", needDetails);
		boolean async = GTConfig.isPushListAsync();
		o.put("async", async);
		
		boolean needAliasDetails = GTConfig.isPushListNeedAliasDetails();
		o.put("needAliasDetails", needAliasDetails);
		int maxListSize;
		// The larger async limit applies only when async mode is on and per-target details are
		// off. Every other combination uses the sync limit.
		if (async && !needDetails) {
			maxListSize = GTConfig.getAsyncListLimit();
		} else {
			maxListSize = GTConfig.getSyncListLimit();
		}
		if (targets.size() > maxListSize) {
			Map<String, Object> response = new HashMap<>();
			response.put("result", "target size:" + targets.size() + " beyond the limit:" + maxListSize);
			pushResult.setResponse(response);
			return pushResult;
		}
		List<String> clientIdList = new ArrayList<>();
		List<String> aliasList = new ArrayList<>();

		String appId = null;
		for (Target clientInfo : targets) {
			String clientId = clientInfo.getClientId();
			String alias = clientInfo.getAlias();
			// A non-blank clientId takes priority, and the alias is then ignored. A target with
			// neither a clientId nor an alias is dropped without notice.
			if (clientId == null || "".equals(clientId.trim())) {
				if (alias != null && !"".equals(alias.trim())) {
					aliasList.add(alias);
				}
			} else {
				clientIdList.add(clientId);
			}

			// appId is taken from the first target that has a non-blank one, and later targets
			// cannot change it. If none has one, null is sent.
			if (appId == null || "".equals(appId.trim())) {
				appId = clientInfo.getAppId();
			}

		}
		o.put("appId", appId);
		o.put("clientIdList", clientIdList);
		o.put("aliasList", aliasList);

		o.put("type", 2);// 透传类型
		pushResult.setResponse(httpPostJSON(o, true));
		return pushResult;
	}

	@Override
	public IPushResult pushMessageToApp(AppMessage message) throws PushAppException {
		String contentId = getListAppContentId(message, null);
		return pushMessageToApp(contentId);
	}
	
	public IPushResult pushMessageToApp(AppMessage message, String taskGroupName) throws PushAppException {
		String contentId = getListAppContentId(message, taskGroupName);
		return pushMessageToApp(contentId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean stop(String taskId) {
		Map<String, Object> o = new HashMap<>();
		o.put("action", "stopTaskAction");
		o.put("appkey", appKey);
		o.put("contentId", taskId);

		Map<String, Object> result = httpPostJSON(o);
		if ("ok".equals(result.get("result"))) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IQueryResult getClientIdStatus(String appId, String clientId) {
		QueryResult queryResult = new QueryResult();

		Map<String, Object> o = new HashMap<>();
		o.put("action", "getClientIdStatusAction");
		o.put("appkey", appKey);
		o.put("appId", appId);
		o.put("clientId", clientId);

		Map<String, Object> result = httpPostJSON(o);
		queryResult.setResponse(result);
		
		return queryResult;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public IQueryResult setClientTag(String appId, String clientId, List<String> tagList) {
		QueryResult queryResult = new QueryResult();

		Map<String, Object> o = new HashMap<>();
		o.put("action", "setTagAction");
		o.put("appkey", appKey);
		o.put("appId", appId);
		o.put("clientId", clientId);
		o.put("tagList", tagList);

		Map<String, Object> result = httpPostJSON(o);
		queryResult.setResponse(result);
		return queryResult;
	}

	@SuppressWarnings("unchecked")
	private IQueryResult setBadge(String badge, String appId, List<String> deviceToken, List<String> cid) {
		Map<String, Object> o = new HashMap<>();
		o.put("action", "setBadgeAction");
		o.put("appkey", appKey);
		o.put("badge", badge);
		o.put("appid", appId);
		o.put("deviceToken", deviceToken);
		o.put("cid", cid);
		
		Map<String, Object> result = httpPostJSON(o);
		QueryResult queryResult = new QueryResult();
		queryResult.setResponse(result);
		return queryResult;
	}
	
	public IQueryResult setBadgeForCID(String badge, String appId, List<String> cidList) {
		// An empty device-token list is sent so that the badge applies only to the cids.
		return setBadge(badge, appId, new ArrayList<String>(), cidList);
	}

	public IQueryResult setBadgeForDeviceToken(String badge, String appId, List<String> deviceTokenList) {
		// An empty cid list is sent so that the badge applies only to the device tokens.
		return setBadge(badge, appId, deviceTokenList, new ArrayList<String>());
	}

	@SuppressWarnings("unchecked")
	private IPushResult pushMessageToApp(String contentId) throws PushAppException {
		PushResult pushResult = new PushResult();
		
		Map<String, Object> o = new HashMap<>();
		try {
			o.put("action", "pushMessageToAppAction");
			o.put("appkey", appKey);
			o.put("contentId", contentId);
			o.put("type", 2);// 透传
			Map<String, Object> response = httpPostJSON(o);
			pushResult.setResponse(response);
		} catch(Exception e) {
			throw new PushAppException(contentId, e);
		}
		return pushResult;
	}

	@SuppressWarnings("unchecked")
	private String getListAppContentId(Message message, String taskGroupName) {
		Map<String, Object> o = new HashMap<String, Object>();

		if (taskGroupName != null) {
			o.put("taskGroupName", taskGroupName);
		}
		
		o.put("action", "getContentIdAction");
		o.put("appkey", appKey);
		o.put("clientData",
				Base64Util.getBASE64(message.getData().getTransparent()
						.toByteArray()));
		o.put("transmissionContent",
				message.getData().getTransmissionContent());
		o.put("isOffline", message.isOffline());
		o.put("offlineExpireTime", message.getOfflineExpireTime());
		o.put("pushType", message.getData().getPushType());

		o.put("type", 2);
		
		if(message instanceof ListMessage){
			o.put("contentType", 1);
		}else if(message instanceof AppMessage){
			o.put("contentType", 2);
			AppMessage appMessage = (AppMessage) message;

			ParamUtils.checkAppid(message, appMessage.getAppIdList());
			o.put("appIdList", appMessage.getAppIdList());

			// When conditions are set, they replace the phone-type, province and tag lists, and
			// those lists are not sent at all.
			if(appMessage.getConditions() == null) {
				List<String> phoneTypeList = appMessage.getPhoneTypeList();
				List<String> provinceList = appMessage.getProvinceList();
				List<String> tagList = appMessage.getTagList();
				o.put("phoneTypeList", phoneTypeList);
				o.put("provinceList", provinceList);
				o.put("tagList", tagList);
			} else {
				o.put("conditions", appMessage.getConditions().getCondition());
			}

			o.put("speed", appMessage.getSpeed());
			String pushTime = appMessage.getPushTime();
			// pushTime is sent only when it is non-empty. Otherwise the server receives no
			// scheduling field.
			if (pushTime != null && !pushTime.isEmpty()){
				o.put("pushTime", pushTime);
			}
		}

		o.put("pushNetWorkType", message.getPushNetWorkType());
		validateStrategyJson(o, message.getStrategyJson());
		
		Map<String, Object> result = httpPostJSON(o);
		String actionResult = LangUtil.parseString(result.get("result"));
		String contentId = LangUtil.parseString(result.get("contentId"));
		// A missing contentId fails even when the result is "ok". The error names the host that
		// getFastUrl returns at the moment of the throw, which may differ from the host that
		// answered after a failover.
		if ("ok".equals(actionResult) && contentId != null) {
			return contentId;
		} else {
			throw new RuntimeException("host:[" + PushDomainManager.getFastUrl(domainKey) + "]"
					+ "获取contentId失败:" + actionResult);
		}
	}
	
	@Override
	public IBatch getBatch() {
		return new BatchImpl(appKey, this);
	}

	/**
	 * APN功能接口
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Deprecated
	public IPushResult pushAPNMessageToSingle(String appId, String deviceToken,
			SingleMessage message) {
		PushResult pushResult = new PushResult();

		// Device tokens must be exactly 64 characters. A null token is rejected here rather than
		// sent.
		if (deviceToken == null || deviceToken.length() != 64) {
			throw new IllegalArgumentException("deviceToken[" + deviceToken
					+ "] length must be 64");
		}

		Map<String, Object> o = new HashMap<>();
		o.put("action", "apnPushToSingleAction");
		o.put("appId", appId);
		o.put("appkey", appKey);
		o.put("DT", deviceToken);
		o.put("PI", Base64Util.getBASE64(message.getData().getPushInfo()
				.toByteArray()));
		o.put("isOffline", message.isOffline());
		o.put("offlineExpireTime", message.getOfflineExpireTime());
		o.put("pushNetWorkType", message.getPushNetWorkType());
		validateStrategyJson(o, message.getStrategyJson());
		pushResult.setResponse(httpPostJSON(o));
		return pushResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	@Deprecated
	public IPushResult pushAPNMessageToList(String appId, String contentId,
			List<String> devicetokens) {
		Map<String, Object> o = new HashMap<String, Object>();
		PushResult pushResult = new PushResult();

		// Every token is checked before anything is sent, so one bad token rejects the whole list.
		// A null list throws NullPointerException.
		for (String deviceToken : devicetokens) {
			if (deviceToken == null || deviceToken.length() != 64) {
				throw new IllegalArgumentException("deviceToken["
						+ deviceToken + "] length must be 64");
			}
		}

		o.put("action", "apnPushToListAction");
		o.put("appkey", appKey);
		o.put("appId", appId);
		o.put("contentId", contentId);
		o.put("DTL", devicetokens);
		o.put("needDetails", GTConfig.isPushListNeedDetails());
		o.put("async", GTConfig.isPushListAsync());

		pushResult.setResponse(httpPostJSON(o));
		return pushResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	@Deprecated
	public String getAPNContentId(String appId, ListMessage message) {
		Map<String, Object> o = new HashMap<>();

		o.put("action", "apnGetContentIdAction");
		o.put("appkey", appKey);
		o.put("appId", appId);
		o.put("PI", Base64Util.getBASE64(message.getData().getPushInfo()
				.toByteArray()));
		o.put("isOffline", message.isOffline());
		o.put("offlineExpireTime", message.getOfflineExpireTime());
		o.put("pushNetWorkType", message.getPushNetWorkType());
		validateStrategyJson(o, message.getStrategyJson());
		Map<String, Object> result = httpPostJSON(o);
		String actionResult = LangUtil.parseString(result.get("result"));
		String contentId = LangUtil.parseString(result.get("contentId"));
		if ("ok".equals(actionResult) && contentId != null) {
			return contentId;
		} else {
			throw new RuntimeException("host:["
					+ PushDomainManager.getFastUrl(domainKey) + "]"
					+ "获取contentId失败:" + actionResult);
		}

	}
	
	/**
	 * 绑定别名
	 */
	@SuppressWarnings("unchecked")
	@Override
	public IAliasResult bindAlias(String appId, String alias, String cid) {
		Map<String, Object> o = new HashMap<>();

		o.put("action", "alias_bind");
		o.put("appkey", appKey);
		o.put("appid", appId);
		o.put("alias", alias);
		o.put("cid", cid);
		
		return AliasResultUtil.buidAliasResult(httpPostJSON(o));
	}
	
	/**
	 * 批量绑定别名
	 */
	@SuppressWarnings("unchecked")
	@Override
	public IAliasResult bindAlias(String appId, List<Target> aliaslist) {
		Map<String, Object> params = new HashMap<>();
		
		List<Map<String, String>> aliasParams = new ArrayList<>();
		for (Target target : aliaslist) {
			Map<String, String> map = new HashMap<>();
			map.put("cid", target.getClientId());
			map.put("alias", target.getAlias());
			aliasParams.add(map);
		}
		
		params.put("action", "alias_bind_list");
		params.put("appkey", appKey);
		params.put("appid", appId);
		params.put("aliaslist", aliasParams);
		
		return AliasResultUtil.buidAliasResult(httpPostJSON(params));
	}
	
	/**
	 * 通过 别名 查询 cid
	 */
	@SuppressWarnings("unchecked")
	@Override
	public IAliasResult queryClientId(String appId, String alias) {
		Map<String, Object> params = new HashMap<>();
		
		params.put("action", "alias_query");
		params.put("appkey", appKey);
		params.put("appid", appId);
		params.put("alias", alias);
		
		Map<String, Object> response = httpPostJSON(params);
		// The queried alias is copied into the response map before the result is built, so the
		// alias is available to AliasResultUtil. A null response makes this line throw.
		response.put("alias", alias);
		
		return AliasResultUtil.buidAliasResult(response);
	}
	
	/**
	 * 通过 cid 查询所有 别名
	 */
	@SuppressWarnings("unchecked")
	@Override
	public IAliasResult queryAlias(String appId, String cid) {
		Map<String, Object> params = new HashMap<>();
		
		params.put("action", "alias_query");
		params.put("appkey", appKey);
		params.put("appid", appId);
		params.put("cid", cid);
		
		return AliasResultUtil.buidAliasResult(httpPostJSON(params));
	}

	@SuppressWarnings("unchecked")
	@Override
	public IAliasResult unBindAlias(String appId, String alias, String cid) {
		Map<String, Object> params = new HashMap<>();
		
		params.put("action", "alias_unbind");
		params.put("appkey", appKey);
		params.put("appid", appId);
		params.put("alias", alias);
		// A null or blank cid is left out of the request, which turns the call into an unbind of
		// the alias from all cids. unBindAliasAll relies on this.
		if (cid != null && cid.trim().length() > 0) {
			params.put("cid", cid);
		}
		
		return AliasResultUtil.buidAliasResult(httpPostJSON(params));
	}

	@Override
	public IAliasResult unBindAliasAll(String appId, String alias) {
		return unBindAlias(appId,alias,null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public IPushResult getPushResult(String taskId) {
		Map<String, Object> params = new HashMap<>();
		PushResult pushResult = new PushResult();
		
		params.put("action", "getPushMsgResult");
		params.put("appkey", appKey);
		params.put("taskId", taskId);
		
		pushResult.setResponse(httpPostJSON(params));
		return pushResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IQueryResult getPushResultByGroupName(String appId, String taskGroupName) {
		Map<String, Object> params = new HashMap<>();
		QueryResult queryResult = new QueryResult();
		params.put("action", "getPushResultByGroupName");
		params.put("appkey", appKey);
		params.put("appId", appId);
		params.put("groupName", taskGroupName);
		queryResult.setResponse(httpPostJSON(params));
		return queryResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IQueryResult getLast24HoursOnlineUserStatistics(String appId) {
		Map<String, Object> params = new HashMap<>();
		QueryResult queryResult = new QueryResult();
		params.put("action", "getLast24HoursOnlineUser");
		params.put("appkey", appKey);
		params.put("appId", appId);
		queryResult.setResponse(httpPostJSON(params));
		return queryResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IPushResult getUserTags(String appId, String clientId) {
		Map<String, Object> params = new HashMap<>();
		PushResult pushResult = new PushResult();
		params.put("action", "getUserTags");
		params.put("appkey", appKey);
		params.put("appId", appId);
		params.put("clientId", clientId);

		pushResult.setResponse(httpPostJSON(params));
		return pushResult;

	}

	@SuppressWarnings("unchecked")
	@Override
	public IPushResult getUserListTags(String appId, List<String> cidList) {
		Map<String, Object> params = new HashMap<>();
		params.put("action", "getUserListTags");
		params.put("appkey", appKey);
		params.put("appId", appId);
		params.put("clientIds", cidList);
		return new PushResult(httpPostJSON(params));
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public IQueryResult queryAppPushDataByDate(String appId, String date) {
		// The date format is checked locally, so an invalid date throws before any request is
		// made.
		if (!LangUtil.validateDate(date)) {
			throw new IllegalArgumentException("DateError|" + date);
		}		
		Map<String, Object> params = new HashMap<>();
		QueryResult queryResult = new QueryResult();
		params.put("action", "queryAppPushData");
		params.put("appkey", appKey);
		params.put("appId", appId);
		params.put("date", date);
		queryResult.setResponse(httpPostJSON(params));
		return queryResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IQueryResult queryAppUserDataByDate(String appId, String date) {
		if (!LangUtil.validateDate(date)) {
			throw new IllegalArgumentException("DateError|" + date);
		}		
		Map<String, Object> params = new HashMap<>();
		QueryResult queryResult = new QueryResult();
		params.put("action", "queryAppUserData");
		params.put("appkey", appKey);
		params.put("appId", appId);
		params.put("date", date);
		queryResult.setResponse(httpPostJSON(params));
		return queryResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IQueryResult getPersonaTags(String appId){
		Map<String, Object> params = new HashMap<>();
		QueryResult queryResult = new QueryResult();
		params.put("action", "getPersonaTags");
		params.put("appId",appId);
		params.put("appkey", appKey);
		queryResult.setResponse(httpPostJSON(params));
		return queryResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IQueryResult queryUserCount(String appId , AppConditions conditions){
		Map<String, Object> params = new HashMap<>();
		QueryResult queryResult = new QueryResult();
		params.put("action", "queryUserCount");
		params.put("appId",appId);
		params.put("appkey", appKey);
		if (conditions != null) {
			params.put("conditions", conditions.getCondition());
		}
		queryResult.setResponse(httpPostJSON(params));
		return queryResult;

	}
	
	@Override
	@SuppressWarnings("unchecked")
	public IPushResult createGroup(String appId, String groupName) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "createGroupAction");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("groupName", groupName);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
	public IPushResult updateGroup(String appId, String groupId, List<String> addCids, List<String> delCids) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "updateGroupAction");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("groupId", groupId);
		params.put("addCids", addCids);
		params.put("delCids", delCids);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
	public IPushResult removeGroup(String appId, String groupId) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "removeGroupAction");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("groupId", groupId);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
	public IPushResult pushMessageToGroup(String appId, GroupMessage message) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "pushMessageToGroupAction");
		params.put("appkey", appKey);
		if (message.getRequestId() != null) {
			params.put("requestId", message.getRequestId());
		}
		params.put("clientData",
				Base64Util.getBASE64(message.getData().getTransparent().toByteArray()));
		params.put("transmissionContent",
				message.getData().getTransmissionContent());
		params.put("appId", appId);
		params.put("groupId", message.getGroupId());
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
	public IPushResult queryCidStatusByGroupid(String appId, String groupId, List<String> cids) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "queryCidStatusByGroupidAction");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("groupId", groupId);
		params.put("cids", cids);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
	public IPushResult queryCidsByGroupid(String appId, String groupId) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "queryCidsByGroupidAction");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("groupId", groupId);
		result.setResponse(httpPostJSON(params));
		return result;
	}
	
	@Override
	public IPushResult getPushResultByTaskidList(List<String> taskIdList) {
		// A null actionIdList is sent as a null value, which the server treats as no action
		// filter.
		return getPushActionResultByTaskids(taskIdList, null);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public IPushResult getPushActionResultByTaskids(List<String> taskIdList, List<String> actionIdList) {
		Map<String, Object> params = new HashMap<>();
		PushResult pushResult = new PushResult();
		params.put("action", "getPushMsgResultByTaskidList");
		params.put("appkey", appKey);
		params.put("taskIdList", taskIdList);
		params.put("actionIdList", actionIdList);
		pushResult.setResponse(httpPostJSON(params));
		return pushResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IQueryResult changeClientTag(String appId, String tag, byte operation, List<String> cidList) {
		QueryResult queryResult = new QueryResult();

		Map<String, Object> o = new HashMap<String, Object>();
		o.put("action","changeTagAction");
		o.put("appkey", appKey);
		o.put("appId", appId);
		o.put("operation", operation);
		o.put("tag", tag);
		o.put("cids", cidList);

		Map<String, Object> result = httpPostJSON(o);
		queryResult.setResponse(result);
		return queryResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IPushResult pushTagMessage(TagMessage message, String requestId) {
		if (requestId == null || "".equals(requestId.trim())) {
			requestId = UUID.randomUUID().toString();
		}
		Map<String, Object> o = new HashMap<String, Object>();
		o.put("action", "pushMessageByTagAction");
		o.put("appkey", appKey);

		o.put("clientData",
				Base64Util.getBASE64(message.getData().getTransparent()
						.toByteArray()));
		o.put("transmissionContent",
				message.getData().getTransmissionContent());
		o.put("isOffline", message.isOffline());
		o.put("offlineExpireTime", message.getOfflineExpireTime());
		o.put("pushNetWorkType", message.getPushNetWorkType());
		
		o.put("appIdList", message.getAppIdList());
		o.put("speed", message.getSpeed());
		// requestId is always present here because a blank one is replaced by a UUID above.
		o.put("requestId", requestId);

		o.put("tag",message.getTag());
		validateStrategyJson(o, message.getStrategyJson());

		PushResult pushResult = new PushResult();
		pushResult.setResponse(httpPostJSON(o));

		return pushResult;
	}

	/**
	 * 按标签条件群推消息，不带requestID
	 */
	@Override
	public IPushResult pushTagMessage(TagMessage message) {
		return pushTagMessage(message, null);
	}

	@Override
	public IPushResult getScheduleTask(String taskId, String appId) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "getScheduleTaskAction");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("taskId", taskId);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	public IPushResult delScheduleTask(String taskId, String appId) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "delScheduleTaskAction");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("taskId", taskId);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	public IPushResult bindCidPn(String appId, Map<String, String> cidpnlist) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "bind_cid_pn");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("cidpnlist", cidpnlist);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	public IPushResult unbindCidPn(String appId, List<String> cidList) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "unbind_cid_pn");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("cids", cidList);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	public IPushResult queryCidPn(String appId, List<String> cidList) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "query_cid_pn");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("cids", cidList);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	@Override
	public IPushResult stopSendSms(String appId, String taskId) {
		PushResult result = new PushResult();
		Map<String, Object> params = new HashMap<>();
		params.put("action", "stop_sms");
		params.put("appId", appId);
		params.put("appkey", appKey);
		params.put("taskId", taskId);
		result.setResponse(httpPostJSON(params));
		return result;
	}

	/***************** getter & setter ****************/
	
	public String getAuthToken() {
		return authToken;
	}
	
	public String getMasterSecret() {
		return masterSecret;
	}
	
	public void setMasterSecret(String masterSecret) {
		this.masterSecret = masterSecret;
	}
}
