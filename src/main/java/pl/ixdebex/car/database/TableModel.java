/*
 * One row shape for every table the helper reads; each query fills only its own columns and the
 * rest keep "" instead of null.
 */
package pl.ixdebex.car.database;

public class TableModel {
	public String Id = "";
	public String DrugName = "";
	public String Interaction = "";

	public String Value = "";

	public String Id_Drug = "";
	public String Id_Active_substance = "";
	public String Observation = "";

	public String getId() {
		return Id;
	}

	public String getDrugName() {
		return DrugName;
	}

	public String getInteraction() {
		return Interaction;
	}

	public String getValue() {
		return Value;
	}

	public String getId_Drug() {
		return Id_Drug;
	}

	public String getObservation() {
		return Observation;
	}
	
	public String getId_Active_substance() {
		return Id_Active_substance;
	}
	
}
