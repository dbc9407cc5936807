package gnnt.MEBS.QuotationF.zhyh.test.vo;

/**
 * Holds a display name and an address. The fields are public and mutable.
 */
public class ServiceAddress {
	public ServiceAddress(String name, String address) {
		this.name = name;
		this.address = address;
	}

	public String name;
	public String address;
}
