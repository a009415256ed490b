/*
 * Implements the database service by passing each load, save and delete call to a MyBatis mapper
 * that Spring injects into a field. The load methods mostly read whole tables with no criteria.
 * loadCollectScheme joins three lists in memory so that each scheme carries its details and each
 * detail its data code. saveData dispatches on the runtime type of the record: most types are
 * updated by primary key and inserted only when no row matched, and several also write to a
 * companion real-time table. loadDataRecallByRtuID reads a station's pending recall rows and then
 * deletes them, so each batch is returned once.
 */
package com.syviro.emcp.dcs.service.database.MyBatis;

import com.syviro.emc.model.dat.DatEvtHis;
import com.syviro.emc.model.dat.DatPowerPurchaseReal;
import com.syviro.emc.model.obj.ObjPointCommParam;
import com.syviro.emc.model.obj.ObjSleepCmd;
import com.syviro.emc.model.ppf.PpfControlCmd;
import com.syviro.emcp.dcs.dao.mapper.ChannelMapper;
import com.syviro.emcp.dcs.dao.mapper.CollectSchemeDetailMapper;
import com.syviro.emcp.dcs.dao.mapper.CollectSchemeMapper;
import com.syviro.emcp.dcs.dao.mapper.DCSDataRecallMapper;
import com.syviro.emcp.dcs.dao.mapper.DCSLogMapper;
import com.syviro.emcp.dcs.dao.mapper.DCSParaChanMapper;
import com.syviro.emcp.dcs.dao.mapper.DCSRtuCurStatusMapper;
import com.syviro.emcp.dcs.dao.mapper.DICDataClassMapper;
import com.syviro.emcp.dcs.dao.mapper.DICDataItemMapper;
import com.syviro.emcp.dcs.dao.mapper.DatBMMapper;
import com.syviro.emcp.dcs.dao.mapper.DatBMRealMapper;
import com.syviro.emcp.dcs.dao.mapper.DatEvtHisMapper;
import com.syviro.emcp.dcs.dao.mapper.DatPowerBMMapper;
import com.syviro.emcp.dcs.dao.mapper.DatPowerBMRealMapper;
import com.syviro.emcp.dcs.dao.mapper.DatPowerPurchaseRealMapper;
import com.syviro.emcp.dcs.dao.mapper.DatPowerSSLMapper;
import com.syviro.emcp.dcs.dao.mapper.DatPowerSSLRealMapper;
import com.syviro.emcp.dcs.dao.mapper.DatPowerXLMapper;
import com.syviro.emcp.dcs.dao.mapper.DatSSLMapper;
import com.syviro.emcp.dcs.dao.mapper.DatSSLRealMapper;
import com.syviro.emcp.dcs.dao.mapper.ObjPointCommParamMapper;
import com.syviro.emcp.dcs.dao.mapper.ObjSleepCmdMapper;
import com.syviro.emcp.dcs.dao.mapper.PointMapper;
import com.syviro.emcp.dcs.dao.mapper.PpfControlCmdMapper;
import com.syviro.emcp.dcs.dao.mapper.ProtocolDataMapper;
import com.syviro.emcp.dcs.dao.mapper.RtuMapper;
import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.dao.model.CollectScheme;
import com.syviro.emcp.dcs.dao.model.CollectSchemeDetail;
import com.syviro.emcp.dcs.dao.model.DCSDataRecall;
import com.syviro.emcp.dcs.dao.model.DCSDataRecallExample;
import com.syviro.emcp.dcs.dao.model.DCSLog;
import com.syviro.emcp.dcs.dao.model.DCSParaChan;
import com.syviro.emcp.dcs.dao.model.DCSRtuCurStatus;
import com.syviro.emcp.dcs.dao.model.DatBM;
import com.syviro.emcp.dcs.dao.model.DatPowerBM;
import com.syviro.emcp.dcs.dao.model.DatPowerSSL;
import com.syviro.emcp.dcs.dao.model.DatPowerXL;
import com.syviro.emcp.dcs.dao.model.DatSSL;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.dao.model.ProtocolData;
import com.syviro.emcp.dcs.dao.model.Rtu;
import com.syviro.emcp.dcs.service.database.IDataBaseService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class MyBatisService implements IDataBaseService{
    /**
     * Every mapper below is set by Spring field injection, so an instance built with new outside
     * the container has all of them null and any call fails with NullPointerException.
     */
    @Autowired
    ChannelMapper channelMapper;
    
    @Autowired
    CollectSchemeMapper collectSchemeMapper;
    
    @Autowired
    CollectSchemeDetailMapper collectSchemeDetailMapper;
    
    @Autowired
    DatBMMapper datBMMapper;
    
    @Autowired
    DatEvtHisMapper datEvtHisMapper;
    
    @Autowired
    DatPowerBMMapper datPowerBMMapper;
    
    @Autowired
    DatPowerSSLMapper datPowerSSLMapper;
    
    @Autowired
    DatSSLMapper datSSLMapper;
    
    @Autowired
    DatPowerXLMapper datPowerXLMapper;
    
    @Autowired
    DCSLogMapper dcsLogMapper;
    
    @Autowired
    DCSRtuCurStatusMapper dcsRtuCurStatusMapper;
    
    @Autowired
    PointMapper pointMapper;
    
    @Autowired
    RtuMapper rtuMapper;
    
    @Autowired
    ProtocolDataMapper protocolDataMapper;
    
    @Autowired
    DICDataClassMapper dicDataClassMapper;
    
    @Autowired
    DICDataItemMapper dicDataItemMapper;
    
    @Autowired
    DCSParaChanMapper dCSParaChanMapper;
    
    @Autowired
    DCSDataRecallMapper dCSDataRecallMapper;
    
    @Autowired
    ObjSleepCmdMapper objSleepCmdMapper;
    
    @Autowired
    ObjPointCommParamMapper objPointCommParamMapper;
    
    @Autowired
    DatPowerPurchaseRealMapper datPowerPurchaseRealMapper;
    
    @Autowired
    DatPowerSSLRealMapper datPowerSSLRealMapper;
    
    @Autowired
    DatSSLRealMapper datSSLRealMapper;
    
    @Autowired
    DatBMRealMapper datBMRealMapper;
    
    @Autowired
    DatPowerBMRealMapper datPowerBMRealMapper;
    
    @Autowired
    PpfControlCmdMapper ppfControlCmdMapper;
    
    @Override
    public void initDataBase() {
        // No setup is done here; the mapper fields are usable as soon as Spring has injected them.
        return;
    }

    @Override
    public List<Rtu> loadRtu() {
        return rtuMapper.selectRtuList();
    }

    @Override
    public List<Point> loadPoint() {
        return pointMapper.selectPointByExample(null);
    }

    @Override
    public List<Point> loadPointByRID(Integer rtuid) {
        // A null station id gives null rather than an empty list, so callers must check for null.
        if (rtuid == null) {
            return null;
        }
        return pointMapper.selectPointByRtuid(rtuid);
    }

    @Override
    public List<Channel> loadChannel() {
        return channelMapper.selectByExample(null);
    }

    @Override
    public List<CollectScheme> loadCollectScheme() {
        // Schemes, scheme details and protocol data items are read in full and matched in nested
        // loops, which costs schemes × details × data items comparisons.
        List<CollectScheme> scheduleList = collectSchemeMapper.selectByExample(null);
        List<CollectSchemeDetail> scheduleDetailList = collectSchemeDetailMapper.selectByExample(null);
        List<ProtocolData> dataTypeList = protocolDataMapper.selectByExample(null);
        // If either the scheme list or the detail list is null, the method returns null instead of
        // a partly built list.
        if (scheduleList != null && scheduleDetailList != null) {
            for (int i = 0; i < scheduleList.size(); i++) {
                CollectScheme sc = scheduleList.get(i);
                int scid = sc.getSchemeid();
                for (int j = 0; j < scheduleDetailList.size(); j++) {
                    CollectSchemeDetail detail = scheduleDetailList.get(j);
                    if (detail.getSchemeid().equals(scid)) {
                        for (int k = 0; k < dataTypeList.size(); k++) {
                            ProtocolData dataType = dataTypeList.get(k);
                            // Integer.equals and Short.equals return true only when both boxes
                            // have the same type. The shortValue narrowing is therefore what
                            // allows a match, for example protocol id 3 becoming Short 3.
                            if (dataType.getProtocolid().equals(sc.getProtocolid().shortValue())
                                    && detail.getDatatype().equals(dataType.getDataid().shortValue())) {
                                detail.setDataCode(dataType.getDatacode());
                                // Only the first matching data item sets the code. If none
                                // matches, the detail keeps whatever data code it already had.
                                break;
                            }
                        }
                        // The detail is attached whether or not a data code was found. A detail
                        // whose scheme id matches no scheme is not attached to any scheme.
                        sc.addDetail(detail);
                    }
                }
            }
            return scheduleList;
        }
        return null;
    }
    
    @Override
    public List<DCSLog> loadDCSLog() {
        return dcsLogMapper.selectByExample(null);
    }
    
    @Override
    public List<DCSRtuCurStatus> loadDCSRtuCurStatus() {
        return dcsRtuCurStatusMapper.selectByExample(null);
    }
    
    @Override
    public boolean saveDataList(List<Object> list) {
        // Only a non-empty list whose first element is a DatBM is saved. The whole list goes in as
        // one batch insert, and then the last element is written to the real table, for example
        // index 2 of a three-element list.
        if (list!= null && list.size() > 0 && list.get(0) instanceof DatBM) {
            datBMMapper.insertBMist(list);
            datBMRealMapper.insertDatBmReal((DatBM)list.get(list.size() - 1));
        }
        // Returns true even when the list was null, empty or of another type and nothing was
        // written.
        return true;
    }

    @Override
    public void updatePointStatus(ObjPointCommParam objPointCommParam) {
        objPointCommParamMapper.updateStatus(objPointCommParam);
    }


    @Override
    public boolean saveData(Object data) {
        // Null counts as a successful save with nothing written.
        if(data == null) return true;
        // Each array element is saved recursively, so nested arrays also work. The element results
        // are discarded, and an array holding unsupported types still returns true.
        if(data instanceof Object[]){
            for (int i=0;i<((Object[])data).length;i++){
                saveData(((Object[])data)[i]);
            }
            return true;
        }
        
        if(data instanceof DCSLog){
            DCSLog rl = (DCSLog)data;
            // Update-then-insert: updateByPrimaryKeySelective returns the number of rows changed,
            // and 0 means no row has this key yet, so the record is inserted.
            if (dcsLogMapper.updateByPrimaryKeySelective(rl) == 0) {
                dcsLogMapper.insertSelective(rl);
            }
        }else if(data instanceof DatBM){
            DatBM record = (DatBM)data;
            // If ValidValue is false, nothing is written but true is still returned. The real
            // table is written only when a new row is inserted, not when an existing row is
            // updated.
            if (record.ValidValue() && datBMMapper.updateByPrimaryKeySelective(record) == 0) {
                datBMMapper.insertSelective(record);
                datBMRealMapper.insertDatBmReal(record);
            }
        }else if(data instanceof DatSSL){
            DatSSL record = (DatSSL)data;
            if (record.ValidValue() && datSSLMapper.updateByPrimaryKeySelective(record) == 0) {
                datSSLMapper.insertSelective(record);
                datSSLRealMapper.insertDatSslReal(record);
            }
        }else if(data instanceof DatPowerBM){
            DatPowerBM record = (DatPowerBM)data;
            // combined readings are the sum of the two directions, wrapped at 799999
            record.setZhybm((record.getZybm()==null?BigDecimal.ZERO:record.getZybm()).add(record.getFybm()==null?BigDecimal.ZERO:record.getFybm()).divideAndRemainder(new BigDecimal("799999"))[1]);
            record.setZhwbm((record.getZwbm()==null?BigDecimal.ZERO:record.getZwbm()).add(record.getFwbm()==null?BigDecimal.ZERO:record.getFwbm()).divideAndRemainder(new BigDecimal("799999"))[1]);
            if (record.ValidValue() && datPowerBMMapper.updateByPrimaryKeySelective(record) == 0) {
                datPowerBMMapper.insertSelective(record);
                datPowerBMRealMapper.insertDatPowerBmReal(record);
            } else 
            if(record.ValidValue()){
                // The record itself is passed as the key holder for the real-table lookup.
                DatPowerBM real  = datPowerBMRealMapper.selectByPrimaryKey(record);
                if(real == null || real.getDatatime().getTime() <= record.getDatatime().getTime()){
                    datPowerBMRealMapper.insertDatPowerBmReal(record);
                }
            }
        }else if(data instanceof DatPowerSSL){
            DatPowerSSL record = (DatPowerSSL)data;
            // Follows the same update-then-insert rule as DatBM, writing the real table only on
            // insert.
            if (record.ValidValue() && datPowerSSLMapper.updateByPrimaryKeySelective(record) == 0) {
                datPowerSSLMapper.insertSelective(record);
                datPowerSSLRealMapper.insertDatPowerSslReal(record);
            }
        }else if(data instanceof DatPowerXL){
            DatPowerXL record = (DatPowerXL)data;
            // DatPowerXL has no real table, so only the history row is updated or inserted.
            if(record.ValidValue() && datPowerXLMapper.updateByPrimaryKeySelective(record) == 0){
                datPowerXLMapper.insertSelective(record);
            }
        }else if(data instanceof DatEvtHis){
            DatEvtHis record = (DatEvtHis) data;
            // Event history is always inserted, with no validity check and no update, so saving
            // the same event twice calls the insert twice.
            datEvtHisMapper.insertEvtHis(record);
        }else if(data instanceof DatPowerPurchaseReal){
            DatPowerPurchaseReal record = (DatPowerPurchaseReal) data;
            datPowerPurchaseRealMapper.insertPurchaseReal(record);
        }else{
           // Any other type returns false and writes nothing.
           return false;
        }
        
        return true;
    }
    
    /**
     * The select runs in a transaction that is rolled back on any Exception, checked exceptions
     * included, which matters only while it passes through a Spring proxy.
     */
    @Override
    @Transactional(rollbackFor=Exception.class)
    public List<DCSParaChan> loadChangeRtu() {
        //查询是否需要更改规约
        return dCSParaChanMapper.selectNeedChange();
    }
    
    //通过rtuid，加载DB里最新的rtu
    @Override
    public Rtu loadRtubyID(int id) {
        // Each call queries the database again, so the result reflects the current row and not a
        // cached copy.
        return rtuMapper.selectRtuById(id);
    }
    
    //删除需要更改的RTU
    @Override
    public void deleteDCSParaChan(List<DCSParaChan> list) {
        // The whole list goes to one mapper statement, and that statement decides which rows are
        // removed.
        dCSParaChanMapper.deleteNeedChange(list);
    }
    
    @Override
    public void deleteAllDCSParaChan() {
        // Clears every change entry, whatever has or has not been loaded.
        dCSParaChanMapper.deleteAllChange();
    }
    
    @Override
    public List<DCSDataRecall> loadDataRecallByRtuID(Integer rtuid) {
        // Like loadPointByRID, a null id yields null.
        if (rtuid == null) {
            return null;
        }
        DCSDataRecallExample example = new DCSDataRecallExample();
        DCSDataRecallExample.Criteria c = example.createCriteria();
        c.andRtuidEqualTo(rtuid);
        List<DCSDataRecall> list = dCSDataRecallMapper.selectByExample(example);
        // When no rows are found, the method returns null without running the delete.
        if(list == null || list.size() == 0){
            return null;
        }
        // The delete uses the same criteria as the select, so the rows just read for this station
        // are removed and are not returned by a later call.
        dCSDataRecallMapper.deleteByExample(example);
        return list;
    }
    
    @Override
    public void insertOrUpdateList(List<DCSRtuCurStatus> list) {
        // The whole status list goes to a single mapper statement, and that statement decides
        // whether each entry is inserted or updated.
        dcsRtuCurStatusMapper.insertOrUpdateList(list);
    }

    @Override
    public List<ObjSleepCmd> selectCmdList(Map<String, Object> param) {
        // The parameter map is passed through unchanged, so its keys must match the names the
        // mapper's query uses.
        return objSleepCmdMapper.selectCmdList(param);
    }

    @Override
    public void updateCmd(ObjSleepCmd cmd) {
        // Passes the command straight to the mapper, which decides which columns are updated.
        objSleepCmdMapper.updateCmd(cmd);
    }

    @Override
    public void insertControlCmd(PpfControlCmd ppfControlCmd) {
        // Inserts the control command as given, with no validation here.
        ppfControlCmdMapper.insertControlCmd(ppfControlCmd);
    }

}
