package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data items read for one measuring point (pn) of a terminal frame.
 */
public class PnCommData implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<DataItemValue> dataList = new ArrayList<DataItemValue>();

	public void addPnData(DataItemValue v) {
		dataList.add(v);
	}

	public List<DataItemValue> getDataList() {
		return dataList;
	}

	/** Number of data items held. */
	public int getLength() {
		// This counts items held, not bytes; each item's byteLen gives its size in the frame.
		return dataList.size();
	}
}
