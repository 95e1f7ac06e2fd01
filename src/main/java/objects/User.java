package objects;

/**
 * A registered reader. SITE is the site's address: this machine, where the registration
 * stand-in of stubs/site listens.
 */
public class User {
	public static final String SITE = "http://localhost:8765";
	private String name;
	private String email;
	public User() {
	}
	public User(String name, String email) {
		this.name = name;
		this.email = email;
	}
	public String getName() {
		return name;
	}
	public String getEmail() {
		return email;
	}
	public String getActionUrl() {
		return SITE;
	}
}
