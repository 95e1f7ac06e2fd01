package objects;

/**
 * One chapter of the book: the text of its h1 and the HTML that follows it.
 */
public class Chapter {
	private String title;
	private String content;
	public Chapter(String title, String content) {
		this.title = title;
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
}
