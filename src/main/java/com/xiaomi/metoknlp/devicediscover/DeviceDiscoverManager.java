package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.ResultCallback;
import com.xiaomi.metoknlp.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设备信息发现、上传类的单例类<br />
 * 用法：<br />
 * 第一步：调用start()函数，启动扫描器并注册监听<br />
 * 第二步：advanceState()函数检查更新状态。状态的说明如下<br />
 * 0:开始状态，填充设备信息并开始扫描局域网设备 0->1<br />
 * 1:继续流程 1->2<br />
 * 2:向服务器发请求，获取设备真实ip地址 2->3<br />
 * 3:停止获取真实ip地址，并回调结果 3->4<br />
 * 收到重置消息时状态置为0<br />
 * 第三步：stop()函数，停止扫描器并释放资源<br />
 */
public class DeviceDiscoverManager {

	/**
	 * 单例
	 */
	private static DeviceDiscoverManager instance;
	/**
	 * 区域设备扫描器，设备信息监听类
	 */
	private DeviceScanner scanner;
	private ScanListener listener;
	/**
	 * Lazy creation without locking; two threads calling this at once can each create an instance.
	 */
	public static DeviceDiscoverManager getInstance() {
		if (instance == null) {
			instance = new DeviceDiscoverManager();
		}
		return instance;
	}
	/**
	 * sdk的主上下文
	 */
	private Context context;
	/**
	 * 获取真实ip异步任务类
	 */
	RealIpTask realIpTask;

	/**
	 * 提交信息消息
	 */
	DeviceReport reporter;
	/**
	 * 服务器的根地址
	 */
	private static String baseUrl;
	/**
	 * 处理各状态返回消息的handler
	 */
	Handler handler;
	/**
	 * 锁
	 */
	Object lock = new Object();
	/**
	 * 流程状态值
	 */
	int state = 0;

	public DeviceDiscoverManager() {
		reporter = new DeviceReport();
		handler = new ResultHandler(this);
	}

	/**
	 * 处理设备扫描的结果
	 */
	void handleResult(HashMap devices) {
		if(devices == null){
			return;
		}
		String gatewayIp = NetworkUtils
				.getGatewayIp(context);
		if (reporter != null && gatewayIp != null) {//处理结果
			reporter.setGateway(gatewayIp);
			if (devices.containsKey(gatewayIp)) {
				reporter.setGatewayDevice((String) devices.get(gatewayIp));
			}
		}
		//排除本机ip
		String userIp = NetworkUtils
				.getUserIp(context);
		// The local device is removed so the reported list holds only other devices on the
		// network.
		if (userIp != null && devices.containsKey(userIp)) {
			devices.remove(userIp);
		}
		
		// The flow only moves on when devices other than this device remain; an empty result
		// leaves the state where it was.
		if(reporter != null && devices.size() > 0){
			reporter.setDevices(new ArrayList<String>(devices.values()));
			advanceState();
		}
	}

	/**
	 * 开始扫描设备，结果通过handler返回
	 */
	private void scheduleScan() {
		ScanScheduler.schedule(context, handler, 0);

	}

	/**
	 * 填充设备信息
	 */
	private void reportDeviceInfo() {
		String mdid = NetworkUtils.getMdid(context);
		String gatewayMac = NetworkUtils.getGatewayInfo(context, 2);
		String gatewayIp = NetworkUtils.getGatewayInfo(context, 1);
		// Device info is filled in only when the mdid, gateway MAC and gateway IP are all known;
		// otherwise the reporter keeps its earlier values.
		if (mdid != null && gatewayMac != null && gatewayIp != null
				&& reporter != null) {
			reporter.setModel(Build.MODEL)
					.setVersion(com.xiaomi.metoknlp.common.SystemInfo.getVersion())
					.setMdid(mdid).setGatewayMac(gatewayMac).setGatewayIp(gatewayIp)
					.setPrimaryExtra(ReportExtras.getPrimary())
					.setSecondaryExtra(ReportExtras.getSecondary());
		}
	}

	/**
	 * 继续流程
	 */
	private void resumeState() {
		advanceState();
	}

	/**
	 * 将结果回调给上下文
	 */
	private void notifyResult() {
		// The result is only delivered once the flow has reached state 4; the context must
		// implement ResultCallback or the cast fails.
		if (state == 4 && reporter != null) {
			String result = reporter.getContent().toJson()
					.toString();
			((ResultCallback) context).onResult(result);
		}
	}

	/**
	 * 获取真实ip
	 */
	private void fetchRealIp() {
		realIpTask = new RealIpTask(this);
		baseUrl = SdkConfig.getInstance().getBaseUrl();
		StringBuffer urlSB = new StringBuffer(baseUrl);
		urlSB.append("/api/v2/realip");
		realIpTask.execute(new String[] { urlSB.toString() });
	}

	/**
	 * 启动扫描器并注册监听
	 */
	public void start(Context context) {
		this.context = context;
		listener = new ScanListener(
				this);
		scanner = new DeviceScanner(
				context);
		scanner.start();
		scanner.setListener(listener);
	}

	/**
	 * 停止扫描器并释放资源
	 */
	public void stop() {
		if (scanner != null) {
			scanner.stop();
			scanner.release();
			scanner = null;
		}
		listener = null;
	}

	/**
	 * 状态机
	 */
	void advanceState() {
		//触发设备发现开关控制
		if (!SdkConfig.getInstance().isDeviceDiscoverEnabled()){
		    return;
        }

		switch (state) {
		// Each case sets the next state before doing its work, so a message arriving during that
		// work sees the new state.
		case 0:
			state = 1;
			reportDeviceInfo();
			if(reporter != null){
				scheduleScan();
			}
			break;
		case 1:
			state = 2;
			// State 1 moves straight on to 2 by calling back into advanceState, so the chain runs
			// 0→1 (scan result) →2→3 in one pass.
			resumeState();
			break;
		case 2:
			state = 3;
			fetchRealIp();
			break;
		case 3:
			state = 4;
			// Reaching case 3 assumes fetchRealIp created realIpTask; entering state 3 by any
			// other path would throw here.
			realIpTask.cancel(true);
			realIpTask = null;
			notifyResult();
			break;
		}
	}

	/**
	 * 暂停服务
	 */
	public void pause() {
		if (scanner != null) {
			scanner.pause();
		}
	}
}
