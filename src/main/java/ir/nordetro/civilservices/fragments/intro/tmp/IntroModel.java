package ir.nordetro.civilservices.fragments.intro.tmp;

/**
 * One page of the operator intro: a picture, its text, and whether it asks for the phone number.
 */
public class IntroModel {

	private int imageResource;
	private String description;
	private boolean havePhoneInput;

	public IntroModel(int imageResource, String description, boolean havePhoneInput) {
		this.imageResource = imageResource;
		this.description = description;
		this.havePhoneInput = havePhoneInput;
	}

	public int getImageResource() {
		return imageResource;
	}

	public String getDescription() {
		return description;
	}

	public boolean isHavePhoneInput() {
		return havePhoneInput;
	}
}
