package com.wb.covidresponse.login;

import com.wb.covidresponse.model.CitizenDetails;

/**
 * Contract for presenter and login page activity.
 */
public interface LoginPageContract {

	interface LoginPagePresenter {

		void getVerify(String mobileNo);
	}

	interface LoginPageActivity {

		void setVerify(CitizenDetails citizenDetail);
		void Msg(int no);

	}


}
