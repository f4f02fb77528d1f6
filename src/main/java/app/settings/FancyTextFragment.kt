/*
 * Rebuilds the list after every edit of the input. An empty input leaves it empty; otherwise it
 * holds one line per entry of STYLES, made by fancy in STYLES order. A tapped line is put on the
 * clipboard as plain text and confirmed with a short toast. fancy maps letters by position: a
 * character's index in PLAIN picks the glyph at the same index in the chosen style.
 */
package app.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ikeyboard.keyboard.R

/** Shows the typed text in a few fancy-letter styles; tapping one copies it to the clipboard. */
class FancyTextFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fancy, null)
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, ArrayList())
        val list = view.findViewById<ListView>(R.id.fancyList)
        list.adapter = adapter
        view.findViewById<EditText>(R.id.fancyInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                adapter.clear()
                if (s.isNotEmpty()) adapter.addAll(STYLES.indices.map { fancy(s.toString(), it) })
            }
        })
        list.setOnItemClickListener { _, _, position, _ ->
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("fancy text", adapter.getItem(position)))
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
        }
        return view
    }

    companion object {
        const val PLAIN = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

        /** PLAIN's letters in each style, in PLAIN's order: circled, fullwidth, bold, small caps, upside down. */
        @JvmField
        val STYLES = listOf(
            "ⓐⓑⓒⓓⓔⓕⓖⓗⓘⓙⓚⓛⓜⓝⓞⓟⓠⓡⓢⓣⓤⓥⓦⓧⓨⓩⒶⒷⒸⒹⒺⒻⒼⒽⒾⒿⓀⓁⓂⓃⓄⓅⓆⓇⓈⓉⓊⓋⓌⓍⓎⓏ",
            "ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ",
            "𝐚𝐛𝐜𝐝𝐞𝐟𝐠𝐡𝐢𝐣𝐤𝐥𝐦𝐧𝐨𝐩𝐪𝐫𝐬𝐭𝐮𝐯𝐰𝐱𝐲𝐳𝐀𝐁𝐂𝐃𝐄𝐅𝐆𝐇𝐈𝐉𝐊𝐋𝐌𝐍𝐎𝐏𝐐𝐑𝐒𝐓𝐔𝐕𝐖𝐗𝐘𝐙",
            "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ",
            "ɐqɔpǝɟƃɥᴉɾʞlɯuodbɹsʇnʌʍxʎz∀qƆpƎℲ⅁HIſʞ˥WNOԀQɹS┴∩ΛMX⅄Z"
        )

        /** Writes text in style number [style]; other characters stay. Upside down reads backwards. */
        @JvmStatic
        fun fancy(text: String, style: Int): String {
            // Styles are split into code points, not chars, because a glyph can take two chars;
            // only then do the indexes line up with PLAIN's 52 letters.
            val glyphs = STYLES[style].codePoints().toArray()
            val out = StringBuilder()
            for (c in text) {
                val i = PLAIN.indexOf(c)
                // For example, "Ab" in style 1 becomes glyphs[26] then glyphs[1], since A sits at
                // 26 and b at 1 in PLAIN. Digits, spaces and other characters are copied as they
                // are.
                if (i < 0) out.append(c) else out.appendCodePoint(glyphs[i])
            }
            // The last style is reversed after mapping, so "ab" comes out as b's glyph followed by
            // a's and reads correctly when turned over.
            return if (style == STYLES.size - 1) out.reverse().toString() else out.toString()
        }
    }
}
