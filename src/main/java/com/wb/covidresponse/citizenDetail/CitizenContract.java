/*
 * Pairs the district presenter with its view: the presenter fetches districts by language, and the
 * view receives the list or a message.
 */
package com.wb.covidresponse.citizenDetail;

import com.wb.covidresponse.model.District;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Contract for presenter and citizen page activity.
 */
public interface CitizenContract {

	interface CitezenPresenter {

		void getDistrict(String lan);
		LinkedHashMap<Integer,String> getDistrictId();

	}

	interface CitizenActivity {

		void setDistrict(List<District> districtList);
		void setMsg(String msg);

	}


}
