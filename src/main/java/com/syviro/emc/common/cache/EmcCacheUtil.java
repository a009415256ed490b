package com.syviro.emc.common.cache;

import com.syviro.emc.common.utils.ObjectTranscoder;

import java.nio.charset.StandardCharsets;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Result cache in Redis: the DCS stores each command's result under a key made from its command
 * id, as ObjectTranscoder bytes, for the platform to read.
 */
public class EmcCacheUtil {

	/**
	 * Full key is this prefix plus the command id, e.g. "DCS_CALL_RESULT_42"; writer and reader
	 * must build it the same way.
	 */
	public static final String DCS_RESULT_KEY = "DCS_CALL_RESULT_";

	/**
	 * Null until init runs, so either accessor called earlier throws NullPointerException.
	 */
	private static JedisPool pool;

	/** Called once at start (Spring) with the Redis host and port from the settings. */
	public static synchronized JedisPool init(String host, int port) {
		// A later call keeps the first pool and ignores its host and port.
		if (pool == null)
			pool = new JedisPool(host, port);
		return pool;
	}

	public static void setDcsCallResult(String cmdid, Object result) {
		try (Jedis jedis = pool.getResource()) {
			// The key is UTF-8 bytes, as in getDcsCallResult, so both sides hit the same entry.
			jedis.set((DCS_RESULT_KEY + cmdid).getBytes(StandardCharsets.UTF_8), ObjectTranscoder.serialize(result));
		}
	}

	public static Object getDcsCallResult(String cmdid) {
		try (Jedis jedis = pool.getResource()) {
			return ObjectTranscoder.deserialize(jedis.get((DCS_RESULT_KEY + cmdid).getBytes(StandardCharsets.UTF_8)));
		}
	}
}
