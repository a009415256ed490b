package com.syviro.emcp.dcs.stub;

import com.syviro.emc.common.cache.EmcCacheUtil;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dcs.ChannelVO;
import com.syviro.emc.common.dcs.MsgObject;
import com.syviro.emc.common.dcs.RtuVO;
import com.syviro.emc.common.dcs.TaskVO;
import com.syviro.emc.common.msg.dcs.MsgDcsCmd;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emc.common.utils.ObjectTranscoder;
import com.syviro.emcp.common.msg.CloseCustomerMsg;
import com.syviro.emcp.dcs.service.ICommForThird;
import com.syviro.emcp.dcs.service.IUIService;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;

/**
 * STAND-IN for the platform and the operator UI that call the DCS: they are other programs and are
 * not rebuilt here. Over RMI it lists terminals, channels and tasks, adds and deletes tasks and
 * reads messages; over JMS it sends a platform command (MsgDcsCmd, its result read back from
 * Redis) or a switching order (CloseCustomerMsg). Addresses come from config/dcs.properties and
 * -Dkey=value (plus rmi.host, default 127.0.0.1).
 *
 * <pre>
 * rtus | channels | tasks RTU | addtask RTU TYPE DATACODE | deltask RTU TASKID | msgs RTU | online RTU
 * cmd RTU AFN FN [PN]            e.g. cmd 1 0A 1 (GW09 AFN 0A F1), result from Redis
 * switch RTU POINT OPTYPE ROUND  terminal switching (mode 4), e.g. switch 1 11 1 1
 * </pre>
 */
public class PlatformClient {

	private final Properties p = new Properties();

	public PlatformClient() throws Exception {
		try (InputStream in = PlatformClient.class.getClassLoader().getResourceAsStream("config/dcs.properties")) {
			p.load(in);
		}
		p.putAll(System.getProperties());
	}

	public <T> T rmi(String nameKey, Class<T> type) {
		RmiProxyFactoryBean f = new RmiProxyFactoryBean();
		f.setServiceUrl("rmi://" + p.getProperty("rmi.host", "127.0.0.1") + ":" + p.getProperty("rmi.port") + "/" + p.getProperty(nameKey));
		f.setServiceInterface(type);
		f.afterPropertiesSet();
		return type.cast(f.getObject());
	}

	/** Sends body as an ObjectMessage to the queue of the given setting. */
	public void send(String queueKey, Serializable body) {
		new JmsTemplate(new ActiveMQConnectionFactory(p.getProperty("jms.broker.url"))).send(p.getProperty(queueKey),
				s -> s.createObjectMessage(body));
	}

	/** Sends a GW09 command (platform protocol id 1) and waits up to 90 s for its result in Redis. */
	public MsgDcsResult command(int rtuid, int afn, int fn, int pn) throws InterruptedException {
		MsgDcsCmd cmd = new MsgDcsCmd();
		cmd.setCmdid(UUID.randomUUID().toString());
		cmd.setCmdtype(afn);
		cmd.setProtocolid((short) 1);
		cmd.setRtuid(rtuid);
		GwItemData item = new GwItemData();
		item.setFn(fn);
		item.setPn(pn);
		cmd.setData(Collections.singletonList(item));
		EmcCacheUtil.init(p.getProperty("redis.host"), Integer.parseInt(p.getProperty("redis.port")));
		send("jms.task.queue", cmd);
		for (int i = 0; i < 900; i++) {
			Object r = EmcCacheUtil.getDcsCallResult(cmd.getCmdid());
			if (r != null)
				return (MsgDcsResult) r;
			Thread.sleep(100);
		}
		return null;
	}

	/** A terminal switching order (disconnect mode 4) for a GW09 terminal, serialized as SwitchRecvService reads it. */
	public void switchPoint(int rtuid, int pointid, short operatetype, short round) {
		CloseCustomerMsg m = new CloseCustomerMsg();
		m.setRtuid(rtuid);
		m.setPointid(pointid);
		m.setRtuProtocolid((short) 1);
		m.setDisconnectmode((short) 4);
		m.setOperatetype(operatetype);
		m.setRound(round);
		send("jms.switch.queue", ObjectTranscoder.serialize(m));
	}

	/** A bean as "Class{name=value, ...}" from its getters. */
	static String show(Object o) throws Exception {
		if (o instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object e : (List<?>) o)
				sb.append(show(e)).append(' ');
			return sb.append(']').toString();
		}
		if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Date)
			return String.valueOf(o);
		StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append('{');
		for (PropertyDescriptor d : Introspector.getBeanInfo(o.getClass(), Object.class).getPropertyDescriptors())
			if (d.getReadMethod() != null)
				sb.append(d.getName()).append('=').append(show(d.getReadMethod().invoke(o))).append(", ");
		return sb.append('}').toString();
	}

	public static void main(String[] a) throws Exception {
		PlatformClient c = new PlatformClient();
		IUIService ui = a[0].matches("cmd|switch|online") ? null : c.rmi("rmi.ui.service", IUIService.class);
		switch (a[0]) {
		case "rtus":
			for (RtuVO r : ui.readRtulList())
				System.out.println(r.getDeviceid() + " " + r.getDeviceName() + " addr " + r.getCommAddr() + " status " + r.getStatus()
						+ " tasks " + r.getTaskCounts() + " recv " + r.getRecvCounts() + " send " + r.getSendCounts());
			break;
		case "channels":
			for (ChannelVO ch : ui.readChannelList())
				System.out.println(ch.getChannelid() + " " + ch.getName() + " type " + ch.getChanneltype() + " status " + ch.getStatus()
						+ " recv " + ch.getRecvCounts() + " send " + ch.getSendCounts());
			break;
		case "tasks":
			for (TaskVO t : ui.readRtuTaskList(Integer.valueOf(a[1])))
				System.out.println("task " + t.getTaskid() + " type " + t.getType() + " code " + t.getDataCode());
			break;
		case "addtask":
			TaskVO t = new TaskVO();
			t.setRtuid(Integer.parseInt(a[1]));
			t.setType(Integer.parseInt(a[2]));
			t.setDataCode(a[3]);
			ui.addTask(t.getRtuid(), t, true);
			break;
		case "deltask":
			ui.delTask(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			break;
		case "msgs":
			List<MsgObject> msgs = ui.getMsgByRtu(Integer.valueOf(a[1]), null);
			for (MsgObject m : msgs == null ? Collections.<MsgObject>emptyList() : msgs)
				System.out.println(m.getMsgTime() + (m.getDirection() == 0 ? " send " : " recv ") + ScriptedTerminal.hex(m.getMsg(), m.getMsg().length));
			break;
		case "online":
			System.out.println(c.rmi("rmi.third.service", ICommForThird.class).getDeviceOnlineStatus(Integer.valueOf(a[1])));
			break;
		case "cmd":
			MsgDcsResult r = c.command(Integer.parseInt(a[1]), Integer.parseInt(a[2], 16), Integer.parseInt(a[3]),
					a.length > 4 ? Integer.parseInt(a[4]) : 0);
			System.out.println(r == null ? "no result" : "success " + r.isSuccess() + " " + r.getMessage() + " data " + show(r.getData()));
			break;
		case "switch":
			c.switchPoint(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Short.parseShort(a[3]), Short.parseShort(a[4]));
			System.out.println("switch order sent");
			break;
		default:
			System.out.println("see the sub-commands at the top of PlatformClient");
		}
		System.exit(0);
	}
}
