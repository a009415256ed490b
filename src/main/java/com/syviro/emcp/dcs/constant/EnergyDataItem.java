/*
 * Holds the data item codes that go with one energy type. The constructor copies the matching
 * static codes into the public instance fields. Any field its branch does not set stays 0.
 */
package com.syviro.emcp.dcs.constant;

public class EnergyDataItem {
	public short ENERGYTYPE = 0;
	public short V = 0;
	public short VF = 0;
	public short T = 0;
	public short P = 0;
	public short S = 0;
	public short E = 0;

	public static final short ENERGY_WATER = 2;
	public static final short ENERGY_WARMWATER = 3;
	public static final short ENERGY_HOT = 4;
	public static final short ENERGY_GAS = 5;
	public static final short UNDEFINE = 0;

	public static final short ENERGY_WATER_V = 30;
	public static final short ENERGY_WATER_V_F = 49;
	public static final short ENERGY_WATER_T = 32;
	public static final short ENERGY_WATER_P = 33;
	public static final short ENERGY_WATER_S = 29;

	public static final short ENERGY_WARMWATER_V = 40;
	public static final short ENERGY_WARMWATER_V_F = 50;
	public static final short ENERGY_WARMWATER_T = 42;
	public static final short ENERGY_WARMWATER_P = 43;
	public static final short ENERGY_WARMWATER_S = 39;

	public static final short ENERGY_HOT_V = 45;
	public static final short ENERGY_HOT_E = 44;
	public static final short ENERGY_HOT_T = 47;
	public static final short ENERGY_HOT_S = 46;

	public static final short ENERGY_HOT_P = 51;
	public static final short ENERGY_HOT_T_IN = 52;
	public static final short ENERGY_HOT_T_OUT = 53;

	public static final short ENERGY_GAS_V = 36;

	/**
	 * Water and warm water set S, V, T, P and VF. Hot sets E, S, V and T. Gas, UNDEFINE and any
	 * other value match no branch, so only ENERGYTYPE is set. ENERGY_HOT_P, ENERGY_HOT_T_IN,
	 * ENERGY_HOT_T_OUT and ENERGY_GAS_V are not used here.
	 */
	public EnergyDataItem(short energytype) {
		this.ENERGYTYPE = energytype;
		if (ENERGYTYPE == ENERGY_WATER) {
			this.S = ENERGY_WATER_S;
			this.V = ENERGY_WATER_V;
			this.T = ENERGY_WATER_T;
			this.P = ENERGY_WATER_P;
			this.VF = ENERGY_WATER_V_F;
		} else if (ENERGYTYPE == ENERGY_WARMWATER) {
			this.S = ENERGY_WARMWATER_S;
			this.V = ENERGY_WARMWATER_V;
			this.T = ENERGY_WARMWATER_T;
			this.P = ENERGY_WARMWATER_P;
			this.VF = ENERGY_WARMWATER_V_F;
		} else if (ENERGYTYPE == ENERGY_HOT){
			this.E = ENERGY_HOT_E;
			this.S = ENERGY_HOT_S;
			this.V = ENERGY_HOT_V;
			this.T = ENERGY_HOT_T;
		}
	}

}
