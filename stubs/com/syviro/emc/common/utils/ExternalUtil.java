package com.syviro.emc.common.utils;

import com.syviro.platform.common.dataobject.ResultBean;
import com.syviro.platform.common.dataobject.ex.IdentityAuth;
import com.syviro.platform.common.dataobject.ex.UserControl;

import java.security.SecureRandom;
import java.util.zip.CRC32;

/**
 * STAND-IN for the encryption machine (meter security authentication, ESAM records) that the
 * 645-2007 code calls. The machine is a device and is not rebuilt here: this class lets the code
 * run and does no real cryptography. Records and "cipher texts" are CRC32 check values of the
 * input, the authentication random number is random, and user control data passes in plain text
 * with a CRC32 tail.
 */
public class ExternalUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	private static String check(String hex, int digits) {
		CRC32 crc = new CRC32();
		crc.update(hex.getBytes());
		return String.format("%0" + digits + "X", crc.getValue());
	}

	private static ResultBean ok(Object data) {
		ResultBean bean = new ResultBean();
		bean.setSuccess(true);
		bean.setData(data);
		return bean;
	}

	/** The 7-byte record (14 hex digits) of card meter data. */
	public static ResultBean mkCdFrm(String data) {
		return ok(check(data, 14));
	}

	/** Security authentication: a random number and the "cipher text" of meter number and random. */
	public static ResultBean identityAuth(IdentityAuth record) {
		String rand = String.format("%016X", RANDOM.nextLong());
		record.setOutRand(rand);
		record.setOutCipherText(check(record.getInMeterNo() + rand, 16));
		return ok(record);
	}

	/** User control (switch) data: the plain data with a 4-byte check of rand, ESAM, meter and data. */
	public static ResultBean userControl(UserControl uc) {
		uc.setOutCipherText(uc.getInData() + check(uc.getInRand() + uc.getInEsamNo() + uc.getInMeterNo() + uc.getInData(), 8));
		return ok(uc);
	}
}
