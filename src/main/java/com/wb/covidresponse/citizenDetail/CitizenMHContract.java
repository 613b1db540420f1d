/*
 * Pairs the save presenter with its view, which gets either the server's RiskModel after
 * submission or an error message.
 */
package com.wb.covidresponse.citizenDetail;

import com.wb.covidresponse.model.CitizenDetails;
import com.wb.covidresponse.model.RiskModel;

/**
 * Contract for presenter and citizen page activity.
 */
public interface CitizenMHContract {

	interface CitizenMHPresenter {

		void saveCitizenData(CitizenDetails citizenDetails);

	}

	interface CitizenMHActivity {

		void setSubmit(RiskModel riskModel);
		void setMsg(String mes);

	}


}
