/*
 * Reads the asset "Document.txt" as text, parses it with Jsoup and splits it into chapters at each
 * h1. generateBook must run before getChapter, getTitles or getNumChapters return anything, and
 * each call appends to the same list. If reading fails, the stack trace is printed and an empty
 * string is parsed, leaving zero chapters.
 */
package objects;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Book {
	ArrayList<Chapter> chapters = new ArrayList<Chapter>();
	private Context context;
	public Book(Context context) {
		this.context = context;
	}
	public void generateBook() {
		String bookHTML = "";
		try {

			  bookHTML = getStringFromFile("Document.txt");

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		Document doc = Jsoup.parseBodyFragment(bookHTML);
		Elements textChapters = doc.getElementsByTag("h1");
		
		// Each chapter is an h1 followed by every sibling up to the next h1
		for(Element textChapter:textChapters) {
			
			String chapterText = "";
			String chapterTitle = textChapter.text();
			Element nextElement = textChapter.nextElementSibling();
			// Only element siblings are collected, so bare text beside an h1 is dropped and
			// content before the first h1 belongs to no chapter; for h1 A, p, p, h1 B, ul, chapter
			// A gets both paragraphs and B gets the list.
			while(nextElement != null && !nextElement.tagName().equals("h1")) {
				if(nextElement != null) {
					chapterText += nextElement.toString();
				}
				nextElement = nextElement.nextElementSibling();
			}
			chapters.add(new Chapter(chapterTitle,chapterText));
			
		}
		
	}
	public Chapter getChapter(int chapter) {
		// An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
		return chapters.get(chapter);
	}
	public ArrayList<String> getTitles() {
		ArrayList<String> titles = new ArrayList<String>();
		for(Chapter c: chapters) {
			titles.add(c.getTitle());
		}
		return titles;
	}
	public String convertStreamToString(InputStream is) throws Exception {
	      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	      StringBuilder sb = new StringBuilder();
	      String line = null;
	      while ((line = reader.readLine()) != null) {
	          // readLine strips line endings, so each line is re-ended with "\n", turning CRLF
	          // into LF and always leaving a trailing newline.
	          sb.append(line).append("\n");
	      }
	      reader.close();
	      return sb.toString();
	  }

	  public  String getStringFromFile (String filePath) throws Exception {
	      InputStream is = context.getAssets().open(filePath);
	      String ret = convertStreamToString(is);
	      //Make sure you close all streams.
	      is.close();        
	      return ret;
	  }
	  public int getNumChapters() {
		  return chapters.size();
	  }
}
