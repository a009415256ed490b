package com.syviro.emcp.dcs.dao.model;

/**
 * Condition of DCSDataRecallMapper: the recall requests of one RTU. Without criteria the
 * statements match every row.
 */
public class DCSDataRecallExample {
	private Criteria criteria;

	/**
	 * Each call replaces the previous criteria, so only the last RTU condition is kept.
	 */
	public Criteria createCriteria() {
		criteria = new Criteria();
		return criteria;
	}

	/**
	 * Null until createCriteria has been called.
	 */
	public Criteria getCriteria() {
		return criteria;
	}

	public static class Criteria {
		private Integer rtuid;

		public Criteria andRtuidEqualTo(Integer value) {
			this.rtuid = value;
			return this;
		}

		public Integer getRtuid() {
			return rtuid;
		}
	}
}
