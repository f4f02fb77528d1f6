/*
 * Builds the language list from the files currently in the dictionaries folder each time the view
 * is created, so a new dictionary file shows up on the next visit. A tap sets AppSettings.current
 * for the running process and saves it under the key AppSettings.init reads.
 */
package app.settings

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.config.AppSettings
import com.ikeyboard.keyboard.R
import java.io.File

/**
 * Lists the keyboard languages the app has dictionaries for (files/dictionaries/<name>.txt), with
 * AppSettings.current checked; a tap saves the choice as "language".
 */
class LanguageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_language, null)
        // A missing folder makes list() return null, giving an empty list. Names are sorted and
        // shown without .txt, so "English.txt" appears as "English".
        val languages = (File(requireContext().filesDir, "dictionaries").list() ?: arrayOf())
            .filter { it.endsWith(".txt") }.map { it.removeSuffix(".txt") }.sorted()
        val list = view.findViewById<ListView>(R.id.languageList)
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, languages)
        list.setItemChecked(languages.indexOf(AppSettings.current), true)
        list.setOnItemClickListener { _, _, position, _ ->
            AppSettings.current = languages[position]
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", AppSettings.current).apply()
        }
        return view
    }
}
