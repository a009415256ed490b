package com.syviro.emc.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization of an object to bytes and back (message bodies on the JMS queues).
 * Failures are logged and give null.
 */
public class ObjectTranscoder {

	public static byte[] serialize(Object value) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// try-with-resources closes the stream, which flushes its buffered bytes into bos before
		// toByteArray reads it.
		try (ObjectOutputStream os = new ObjectOutputStream(bos)) {
			os.writeObject(value);
		} catch (IOException e) {
			LogExceptionUtil.logException(e);
			// A value that cannot be written, such as one raising NotSerializableException, is
			// logged and gives null instead of an exception.
			return null;
		}
		return bos.toByteArray();
	}

	public static Object deserialize(byte[] in) {
		if (in == null) {
			return null;
		}
		try (ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(in))) {
			// The caller casts the result. Null means either null input or a failed read.
			return is.readObject();
		} catch (IOException | ClassNotFoundException e) {
			LogExceptionUtil.logException(e);
			return null;
		}
	}
}
