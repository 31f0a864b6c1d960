/*
 * Input for a text feed post. The constructor sets every field except fanpageId, which stays null
 * unless assigned directly, so the post goes to the user's own feed.
 */
package com.calnorix.templateproject.share.facebook;

public class ShareText {
	
	public String message, name, caption, link, description, picture, fanpageId;
	public byte[] image;
	
	public ShareText(String _message, String _name, String _caption, String _link, String _description, String _picture, byte[] _image){
		this.message = _message;
		this.name = _name;
		this.caption = _caption;
		this.link = _link;
		this.description = _description;
		this.picture = _picture;
		this.image = _image;
	}

}
