package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * 设备发现流程可以看成由一个多个状态组成的状态机，该handler处理各个状态执行完之后返回的消息，更新状态。
 * 有关流程状态机的更详细的说明请参考DeviceDiscoverManager.java文件
 */
class ResultHandler extends Handler {

	final DeviceDiscoverManager manager;

	ResultHandler(DeviceDiscoverManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Holding the manager lock keeps state changes here from interleaving with any other code
		// that takes the same lock.
		synchronized (manager.lock) {
			switch (msg.what) {
			case 0:// 扫描设备结果
				@SuppressWarnings("unchecked")
				HashMap<String, String> devices = (HashMap<String, String>) msg.obj;
				manager.handleResult(devices);
				break;
			case 1:// 重置流程状态
				// Resetting to 0 before advanceState restarts the flow at device info and
				// scanning; any pending real-ip request is cancelled first.
				manager.state = 0;
				if (manager.realIpTask != null) {
					manager.realIpTask.cancel(true);
				}
				manager.advanceState();
				break;
			case 3:// 真实ip信息
				if (msg.obj != null) {
					String realIp = (String) msg.obj;
					if(manager.reporter != null){
						manager.reporter.setRealIp(realIp);
					}
				}
				manager.advanceState();
				break;
			default:
				break;
			}
		}
	}
}
