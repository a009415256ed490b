-- DCS schema for MariaDB. Load with: mariadb dcs < dcs.sql (re-loadable).

CREATE TABLE IF NOT EXISTS rtu (
	rtuid INT NOT NULL PRIMARY KEY,
	name VARCHAR(64),
	commaddr VARCHAR(32),
	protocolid SMALLINT,
	schemeid INT,
	channelid1 INT,
	channelid2 INT
);

CREATE TABLE IF NOT EXISTS point (
	pointid INT NOT NULL PRIMARY KEY,
	rtuid INT,
	numberid SMALLINT,
	commaddr VARCHAR(32),
	sampleinterval SMALLINT,
	KEY idx_point_rtuid (rtuid)
);

CREATE TABLE IF NOT EXISTS channel (
	channelid INT NOT NULL PRIMARY KEY,
	disc VARCHAR(64),
	code VARCHAR(32),
	chanuseflag SMALLINT,
	channeltypeid SMALLINT,
	porttype SMALLINT,
	portaddr VARCHAR(64),
	portbaudrate INT,
	portdatabit SMALLINT,
	portstopbit SMALLINT,
	portparitybit SMALLINT,
	portinitstring VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS collect_scheme (
	schemeid INT NOT NULL PRIMARY KEY,
	disc VARCHAR(64),
	protocolid SMALLINT,
	starttime DATETIME(3)
);

CREATE TABLE IF NOT EXISTS collect_scheme_detail (
	schemeid INT NOT NULL,
	datatype SMALLINT NOT NULL,
	collectcyctype SMALLINT,
	collectreftime DATETIME(3),
	collectcyc SMALLINT,
	maxcollectcyc SMALLINT,
	PRIMARY KEY (schemeid, datatype)
);

CREATE TABLE IF NOT EXISTS protocol_data (
	protocolid SMALLINT NOT NULL,
	dataid SMALLINT NOT NULL,
	datacode VARCHAR(32),
	PRIMARY KEY (protocolid, dataid)
);

CREATE TABLE IF NOT EXISTS dcs_log (
	rtuid INT NOT NULL,
	datatype SMALLINT NOT NULL,
	lastdatatime DATETIME(3),
	lastpoint INT,
	lastreadtime DATETIME(3),
	PRIMARY KEY (rtuid, datatype)
);

CREATE TABLE IF NOT EXISTS dcs_rtu_cur_status (
	rtuid INT NOT NULL PRIMARY KEY,
	curstatus SMALLINT,
	onlinetime DATETIME(3),
	powerstatus SMALLINT,
	powertime DATETIME(3),
	chanid INT,
	lastdatatime DATETIME(3),
	updatetime DATETIME(3)
);

CREATE TABLE IF NOT EXISTS dcs_para_chan (
	rtuid INT,
	changetime DATETIME(3),
	changetype SMALLINT,
	changetable VARCHAR(64),
	status SMALLINT
);

CREATE TABLE IF NOT EXISTS dcs_data_recall (
	rtuid INT NOT NULL,
	dataitem SMALLINT NOT NULL,
	starttime DATETIME(3) NOT NULL,
	endtime DATETIME(3),
	PRIMARY KEY (rtuid, dataitem, starttime)
);

CREATE TABLE IF NOT EXISTS dat_bm (
	pointid INT NOT NULL,
	dataitem SMALLINT NOT NULL,
	datatime DATETIME(3) NOT NULL,
	energytype SMALLINT,
	bm DECIMAL(16,4),
	olddatatime DATETIME(3),
	PRIMARY KEY (pointid, dataitem, datatime)
);

-- latest reading per point and data item
CREATE TABLE IF NOT EXISTS dat_bm_real (
	pointid INT NOT NULL,
	dataitem SMALLINT NOT NULL,
	datatime DATETIME(3),
	energytype SMALLINT,
	bm DECIMAL(16,4),
	PRIMARY KEY (pointid, dataitem)
);

CREATE TABLE IF NOT EXISTS dat_ssl (
	pointid INT NOT NULL,
	dataitem SMALLINT NOT NULL,
	datatime DATETIME(3) NOT NULL,
	datavalue DECIMAL(16,4),
	olddatatime DATETIME(3),
	PRIMARY KEY (pointid, dataitem, datatime)
);

CREATE TABLE IF NOT EXISTS dat_ssl_real (
	pointid INT NOT NULL,
	dataitem SMALLINT NOT NULL,
	datatime DATETIME(3),
	datavalue DECIMAL(16,4),
	PRIMARY KEY (pointid, dataitem)
);

CREATE TABLE IF NOT EXISTS dat_power_bm (
	pointid INT NOT NULL,
	datatime DATETIME(3) NOT NULL,
	phasetype SMALLINT NOT NULL,
	tarriftypeid SMALLINT NOT NULL,
	zybm DECIMAL(16,4),
	fybm DECIMAL(16,4),
	zhybm DECIMAL(16,4),
	zhwbm DECIMAL(16,4),
	zwbm DECIMAL(16,4),
	fwbm DECIMAL(16,4),
	xx1bm DECIMAL(16,4),
	xx2bm DECIMAL(16,4),
	xx3bm DECIMAL(16,4),
	xx4bm DECIMAL(16,4),
	zyprop SMALLINT,
	fyprop SMALLINT,
	zwprop SMALLINT,
	fwprop SMALLINT,
	xx1prop SMALLINT,
	xx2prop SMALLINT,
	xx3prop SMALLINT,
	xx4prop SMALLINT,
	olddatatime DATETIME(3),
	PRIMARY KEY (pointid, datatime, phasetype, tarriftypeid)
);

-- latest reading per point, phase and tariff
CREATE TABLE IF NOT EXISTS dat_power_bm_real (
	pointid INT NOT NULL,
	phasetype SMALLINT NOT NULL,
	tarriftypeid SMALLINT NOT NULL,
	datatime DATETIME(3),
	zybm DECIMAL(16,4),
	fybm DECIMAL(16,4),
	zhybm DECIMAL(16,4),
	zhwbm DECIMAL(16,4),
	zwbm DECIMAL(16,4),
	fwbm DECIMAL(16,4),
	xx1bm DECIMAL(16,4),
	xx2bm DECIMAL(16,4),
	xx3bm DECIMAL(16,4),
	xx4bm DECIMAL(16,4),
	PRIMARY KEY (pointid, phasetype, tarriftypeid)
);

CREATE TABLE IF NOT EXISTS dat_power_ssl (
	pointid INT NOT NULL,
	datatime DATETIME(3) NOT NULL,
	ua DECIMAL(16,4),
	ub DECIMAL(16,4),
	uc DECIMAL(16,4),
	ia DECIMAL(16,4),
	ib DECIMAL(16,4),
	ic DECIMAL(16,4),
	PRIMARY KEY (pointid, datatime)
);

CREATE TABLE IF NOT EXISTS dat_power_ssl_real (
	pointid INT NOT NULL PRIMARY KEY,
	datatime DATETIME(3),
	ua DECIMAL(16,4),
	ub DECIMAL(16,4),
	uc DECIMAL(16,4),
	ia DECIMAL(16,4),
	ib DECIMAL(16,4),
	ic DECIMAL(16,4)
);

CREATE TABLE IF NOT EXISTS dat_power_xl (
	pointid INT NOT NULL,
	occutime DATETIME(3) NOT NULL,
	powertype SMALLINT NOT NULL,
	tarriftypeid SMALLINT NOT NULL,
	maxdemand DECIMAL(16,4),
	datatime DATETIME(3),
	PRIMARY KEY (pointid, occutime, powertype, tarriftypeid)
);

CREATE TABLE IF NOT EXISTS dat_evt_his (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	pointid INT,
	evttype SMALLINT,
	evttime DATETIME(3)
);

CREATE TABLE IF NOT EXISTS dat_power_purchase_real (
	pointid INT NOT NULL PRIMARY KEY,
	datatime DATETIME(3),
	purchasetimes INT,
	purchasevalue DECIMAL(16,4)
);

CREATE TABLE IF NOT EXISTS obj_sleep_cmd (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	objid INT,
	objtype SMALLINT,
	cmdtype SMALLINT,
	status SMALLINT,
	executetime DATETIME(3)
);

CREATE TABLE IF NOT EXISTS obj_point_comm_param (
	pointid INT NOT NULL PRIMARY KEY,
	powerstatus SMALLINT
);

CREATE TABLE IF NOT EXISTS ppf_control_cmd (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	pointid INT,
	cmdtime DATETIME(3),
	cmdtype SMALLINT,
	operatetype SMALLINT,
	operatetime DATETIME(3),
	result SMALLINT
);
