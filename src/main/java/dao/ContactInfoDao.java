/*
 * Storage contract for saved server addresses: a list of name/path pairs, plus a separate record
 * of the address in use that is updated by id.
 */
package dao;

import java.util.List;
import java.util.Map;

/**
 * 本地保存的访问地址
 */
public interface ContactInfoDao {

    List<Map<String, Object>> selectIpListAll();

    List<Map<String, Object>> selectIpListByIpPath(String ipPath);

    void insertIpList(String ipName, String ipPath);

    List<Map<String, Object>> selectAllUseIp();

    void insertUseIp(String useIp);

    void updateUseIp(int id, String useIp);
}
