/*
 * Plain holder with no logic; SyncThread passes the whole message, whichever fields are set, to
 * ApiClient.upload.
 */
package com.calrovia.dp.common;

import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.WeightRecord;

import java.util.List;

/** One upload: type 3 a list of records, 6 weight, 8 blood pressure, 9 height. */
public class SyncMessage {
	public int type;
	public BPRecord bpRecord;
	public WeightRecord weightRecord;
	public HeightRecord heightRecord;
	public List dataList;
}
