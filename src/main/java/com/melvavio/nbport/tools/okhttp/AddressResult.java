/*
 * Response model that adds a list of AdressBean stations to the error code and message inherited
 * from BaseResult.
 */
package com.melvavio.nbport.tools.okhttp;

import com.melvavio.nbport.model.AdressBean;

import java.util.List;

public class AddressResult extends BaseResult {

	private List<AdressBean> listStation;

	public List<AdressBean> getListStation() {
		return listStation;
	}

	public void setListStation(List<AdressBean> listStation) {
		this.listStation = listStation;
	}

}
