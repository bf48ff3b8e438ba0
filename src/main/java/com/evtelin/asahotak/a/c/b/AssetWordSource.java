/*
 * Supplies the word list for the current level. An XML asset is chosen from
 * AppConfig.selectedLevel and parsed with SAX into XmlWordHandler, and the resulting words are
 * handed to a callback. loadWords is the only entry point and calls openWordsXml, so the level in
 * effect at the moment of the call decides which list is returned.
 */
package com.evtelin.asahotak.a.c.b;

import android.content.Context;
import android.content.res.AssetManager;

import com.evtelin.asahotak.a.e.a.c.WordSource;
import com.evtelin.asahotak.core.settings.AppConfig;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Loads the word list chosen by AppConfig.selectedLevel from the app's assets, opening and parsing the
 * file again on every call.
 */
public class AssetWordSource implements WordSource {

	private AssetManager assets;
	
	public AssetWordSource(Context context) {
		// Only the AssetManager is kept, not the Context.
		assets = context.getAssets();
	}

	/**
	 * AppConfig.selectedLevel is read at each call, so changing it affects the next load. Values 0 to 23
	 * name 24 files, and each following block of 24 repeats them in the same order, so for 0 to
	 * 119 the file is selectedLevel mod 24. Example: 50 mod 24 = 2, which gives biologi.xml, as do 2,
	 * 26, 74 and 98. Adding a file means keeping every block in step.
	 */
	private InputSource openWordsXml() throws IOException {
		String filePath;
		// Each case assigns the path and then breaks. Without the break, the cases below it would
		// overwrite the path.
		switch (AppConfig.selectedLevel) {
		// Paths are relative to the assets root. The first block, 0 to 23, lists the 24 files in
		// alphabetical order.
		case 0: filePath = "carikata/astronomi.xml"; break;
		case 1: filePath = "carikata/bangunan.xml"; break;
		case 2: filePath = "carikata/biologi.xml"; break;
		case 3: filePath = "carikata/buah.xml"; break;
		case 4: filePath = "carikata/bunga.xml"; break;
		case 5: filePath = "carikata/burung.xml"; break;
		case 6: filePath = "carikata/gaul.xml"; break;
		case 7: filePath = "carikata/gunung.xml"; break;
		case 8: filePath = "carikata/hewan.xml"; break;
		case 9: filePath = "carikata/hukum.xml"; break;
		case 10: filePath = "carikata/ibukota.xml"; break;
		case 11: filePath = "carikata/ikan.xml"; break;
		case 12: filePath = "carikata/internet.xml"; break;
		case 13: filePath = "carikata/keuangan.xml"; break;
		case 14: filePath = "carikata/komputer.xml"; break;
		case 15: filePath = "carikata/kota.xml"; break;
		case 16: filePath = "carikata/makanan.xml"; break;
		case 17: filePath = "carikata/musik.xml"; break;
		case 18: filePath = "carikata/negara.xml"; break;
		case 19: filePath = "carikata/olahraga.xml"; break;
		case 20: filePath = "carikata/profesi.xml"; break;
		case 21: filePath = "carikata/sayuran.xml"; break;
		case 22: filePath = "carikata/sekolah.xml"; break;
		case 23: filePath = "carikata/sepakbola.xml"; break;
		// Each block from here on repeats the first: 24 maps like 0, 25 like 1, and so on.
		case 24: filePath = "carikata/astronomi.xml"; break;
		case 25: filePath = "carikata/bangunan.xml"; break;
		case 26: filePath = "carikata/biologi.xml"; break;
		case 27: filePath = "carikata/buah.xml"; break;
		case 28: filePath = "carikata/bunga.xml"; break;
		case 29: filePath = "carikata/burung.xml"; break;
		case 30: filePath = "carikata/gaul.xml"; break;
		case 31: filePath = "carikata/gunung.xml"; break;
		case 32: filePath = "carikata/hewan.xml"; break;
		case 33: filePath = "carikata/hukum.xml"; break;
		case 34: filePath = "carikata/ibukota.xml"; break;
		case 35: filePath = "carikata/ikan.xml"; break;
		case 36: filePath = "carikata/internet.xml"; break;
		case 37: filePath = "carikata/keuangan.xml"; break;
		case 38: filePath = "carikata/komputer.xml"; break;
		case 39: filePath = "carikata/kota.xml"; break;
		case 40: filePath = "carikata/makanan.xml"; break;
		case 41: filePath = "carikata/musik.xml"; break;
		case 42: filePath = "carikata/negara.xml"; break;
		case 43: filePath = "carikata/olahraga.xml"; break;
		case 44: filePath = "carikata/profesi.xml"; break;
		case 45: filePath = "carikata/sayuran.xml"; break;
		case 46: filePath = "carikata/sekolah.xml"; break;
		case 47: filePath = "carikata/sepakbola.xml"; break;
		case 48: filePath = "carikata/astronomi.xml"; break;
		case 49: filePath = "carikata/bangunan.xml"; break;
		case 50: filePath = "carikata/biologi.xml"; break;
		case 51: filePath = "carikata/buah.xml"; break;
		case 52: filePath = "carikata/bunga.xml"; break;
		case 53: filePath = "carikata/burung.xml"; break;
		case 54: filePath = "carikata/gaul.xml"; break;
		case 55: filePath = "carikata/gunung.xml"; break;
		case 56: filePath = "carikata/hewan.xml"; break;
		case 57: filePath = "carikata/hukum.xml"; break;
		case 58: filePath = "carikata/ibukota.xml"; break;
		case 59: filePath = "carikata/ikan.xml"; break;
		case 60: filePath = "carikata/internet.xml"; break;
		case 61: filePath = "carikata/keuangan.xml"; break;
		case 62: filePath = "carikata/komputer.xml"; break;
		case 63: filePath = "carikata/kota.xml"; break;
		case 64: filePath = "carikata/makanan.xml"; break;
		case 65: filePath = "carikata/musik.xml"; break;
		case 66: filePath = "carikata/negara.xml"; break;
		case 67: filePath = "carikata/olahraga.xml"; break;
		case 68: filePath = "carikata/profesi.xml"; break;
		case 69: filePath = "carikata/sayuran.xml"; break;
		case 70: filePath = "carikata/sekolah.xml"; break;
		case 71: filePath = "carikata/sepakbola.xml"; break;
		case 72: filePath = "carikata/astronomi.xml"; break;
		case 73: filePath = "carikata/bangunan.xml"; break;
		case 74: filePath = "carikata/biologi.xml"; break;
		case 75: filePath = "carikata/buah.xml"; break;
		case 76: filePath = "carikata/bunga.xml"; break;
		case 77: filePath = "carikata/burung.xml"; break;
		case 78: filePath = "carikata/gaul.xml"; break;
		case 79: filePath = "carikata/gunung.xml"; break;
		case 80: filePath = "carikata/hewan.xml"; break;
		case 81: filePath = "carikata/hukum.xml"; break;
		case 82: filePath = "carikata/ibukota.xml"; break;
		case 83: filePath = "carikata/ikan.xml"; break;
		case 84: filePath = "carikata/internet.xml"; break;
		case 85: filePath = "carikata/keuangan.xml"; break;
		case 86: filePath = "carikata/komputer.xml"; break;
		case 87: filePath = "carikata/kota.xml"; break;
		case 88: filePath = "carikata/makanan.xml"; break;
		case 89: filePath = "carikata/musik.xml"; break;
		case 90: filePath = "carikata/negara.xml"; break;
		case 91: filePath = "carikata/olahraga.xml"; break;
		case 92: filePath = "carikata/profesi.xml"; break;
		case 93: filePath = "carikata/sayuran.xml"; break;
		case 94: filePath = "carikata/sekolah.xml"; break;
		case 95: filePath = "carikata/sepakbola.xml"; break;
		case 96: filePath = "carikata/astronomi.xml"; break;
		case 97: filePath = "carikata/bangunan.xml"; break;
		case 98: filePath = "carikata/biologi.xml"; break;
		case 99: filePath = "carikata/buah.xml"; break;
		case 100: filePath = "carikata/bunga.xml"; break;
		case 101: filePath = "carikata/burung.xml"; break;
		case 102: filePath = "carikata/gaul.xml"; break;
		case 103: filePath = "carikata/gunung.xml"; break;
		case 104: filePath = "carikata/hewan.xml"; break;
		case 105: filePath = "carikata/hukum.xml"; break;
		case 106: filePath = "carikata/ibukota.xml"; break;
		case 107: filePath = "carikata/ikan.xml"; break;
		case 108: filePath = "carikata/internet.xml"; break;
		case 109: filePath = "carikata/keuangan.xml"; break;
		case 110: filePath = "carikata/komputer.xml"; break;
		case 111: filePath = "carikata/kota.xml"; break;
		case 112: filePath = "carikata/makanan.xml"; break;
		case 113: filePath = "carikata/musik.xml"; break;
		case 114: filePath = "carikata/negara.xml"; break;
		case 115: filePath = "carikata/olahraga.xml"; break;
		case 116: filePath = "carikata/profesi.xml"; break;
		case 117: filePath = "carikata/sayuran.xml"; break;
		case 118: filePath = "carikata/sekolah.xml"; break;
		case 119: filePath = "carikata/sepakbola.xml"; break;
		// Values below 0 or above 119 fall back to the first file. Example: 125 gives
		// astronomi.xml, although 125 mod 24 = 5 would give burung.xml. Likewise -1 gives
		// astronomi.xml.
		default: filePath = "carikata/astronomi.xml";
		}
		// open throws IOException if the path is not among the assets. The exception passes up to
		// loadWords, whose catch prints it.
		InputStream wordStream = assets.open(filePath);
		return new InputSource(wordStream);
	}
	
	@Override
	public void loadWords(WordCallback callback) {
		// Any failure here, whether a missing asset, a parser setup error or malformed XML, is
		// caught. The stack trace is printed and the callback is never invoked, so the caller gets
		// no call at all rather than an empty list.
		try {
			// A new factory and parser are built on every call, and nothing is cached between
			// loads.
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// A fresh handler for each load means one parse's list never carries into the next.
			XmlWordHandler handler = new XmlWordHandler();
			xr.setContentHandler(handler);
			// parse runs synchronously and fills the handler's list as item elements arrive.
			xr.parse(openWordsXml());
			// Reached only after the whole document has parsed without error. The callback runs on
			// the calling thread.
			callback.onResult(handler.getWords());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
