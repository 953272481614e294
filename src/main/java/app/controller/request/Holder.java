/*
 * Holds one BankInfo in a public field that can be reassigned.
 */
package app.controller.request;

import pay.chooser.BankInfo;

public class Holder {
	
	public BankInfo target;

	public Holder(BankInfo target) {
		this.target = target;
	}
	
}
