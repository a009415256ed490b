/*
 * load accepts a database service but does no work with it.
 */
package com.syviro.emcp.dcs.service;

import com.syviro.emcp.dcs.service.database.IDataBaseService;

public class DictionaryService extends BaseService {
	public void load(IDataBaseService dataBaseService) {
		if (dataBaseService == null)
			return;
	}
}
