// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's callers.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Reads the version reply; null or an entity without update both mean there is none.
 */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
