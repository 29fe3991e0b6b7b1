/*
 * A settings fragment with a password lock and a form that adds channels to a stored channel list.
 * onStart reads the saved password, locks the screen if one exists, and wires the lock button. It
 * then creates RDFC and calls starteverything, which shows the channel list and wires the add
 * button. Adding resolves the typed URL to a channel id on a background thread and skips ids
 * already stored. Back on the main thread, it clears the fields and reloads the list.
 */
package com.dalrario.mytube.Ui.Frag

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.dalrario.mytube.Data.DataContol
import com.dalrario.mytube.R
import com.dalrario.mytube.SuperVisorClass.RDFC

class SettingsHomePage(var firstcreate: Int) : Fragment() {
    var rdfc: RDFC? = null
    var handler: Handler = Handler(Looper.getMainLooper())
    var dataFlowcontrol = DataContol()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings_home_page, container, false)
    }


    override fun onStart() {
        super.onStart()
        val button =  view!!.findViewById<View>(R.id.LockBtn) as ImageButton
        // Local to this onStart call and captured by the listener: 0 means the next press locks,
        // and 1 means the next press unlocks and saves the typed password.
        var clicknumber = 0

        var checker = dataFlowcontrol.getPass(context)
        if(firstcreate == 1){
            dataFlowcontrol.firstCreated(context)
        }
        // checker is read once per onStart, so a password saved through the listener is not seen
        // by it until onStart runs again.
        if (checker != "" && checker != null){
            lookScrean()
        }
        button.setOnClickListener{
            // With a password set and settings hidden, a matching entry unlocks and returns early.
            // A wrong entry shakes the field and then falls through to the clicknumber branches.
            if(checker != "" && checker != null) {
                val layout = view!!.findViewById<LinearLayout>(R.id.LayoutoFSettingFrag)
                if(layout.visibility== View.GONE){
                    if(view!!.findViewById<EditText>(R.id.LookPassword).text.toString() == checker){
                        unLookScrean()
                        return@setOnClickListener
                    }else{
                        ShakePassword()
                    }
                }
            }
            if (clicknumber == 0) {

                val layout = view!!.findViewById<LinearLayout>(R.id.LayoutoFSettingFrag)
                if(layout.visibility== View.VISIBLE){
                    lookScrean()
                    clicknumber = 1

                }
            }else if (clicknumber == 1){
                // Unlocking here stores whatever LookPassword holds as the password; typing "abc"
                // and pressing shows settings and saves "abc".
                val layout = view!!.findViewById<LinearLayout>(R.id.LayoutoFSettingFrag)
                if(layout.visibility== View.GONE){
                    unLookScrean()

                    clicknumber = 0

                    val text = view!!.findViewById<EditText>(R.id.LookPassword)
                    dataFlowcontrol.SetPass(text.text.toString(),context)
                }
            }

        }
        rdfc = RDFC(requireContext(),requireView())
        starteverything()
    }

    fun starteverything(){
        //add a chanal to liked chanal: map its url to an id and insert it with its name into the db
        rdfc!!.createalistviewinstance()


        val button = requireView().findViewById<View>(R.id.ButtonofNameOfChanaliMainSettings) as ImageButton
        val NameChan = requireView().findViewById<View>(R.id.NameOfChanaliMainSettings) as TextView
        val UrlChan = requireView().findViewById<View>(R.id.urlOfChanaliMainSettings) as TextView
        button.setOnClickListener{
            // The URL mapping and the database reads run on AsyncTask's executor, so every Toast
            // and view change below is posted to handler.
            AsyncTask.execute {
                val channelId = MapedChanalId(UrlChan.text.toString())
                   // call map function and get the true youtube id chanal
                if(channelId != ""){
                   var exist = false
                    val data = dataFlowcontrol.getChanallist(requireContext())
                    // No break, so the whole list is scanned; any match sets exist and blocks the
                    // insert.
                    for (savedId in data){
                        if(savedId == channelId){
                            // toasts must be shown from the main thread
                            handler.post {
                                Toast.makeText(requireContext(),"Already exist",Toast.LENGTH_LONG).show()
                            }

                          exist = true

                        }
                    }
                    if(!exist) {
                        dataFlowcontrol.insertIntoChanal(
                            channelId,
                            NameChan.text.toString(),
                            requireContext()
                        )
                    }
                    // Saved or already there, the fields clear and the list reloads.
                    handler.post {
                        NameChan.text = ""
                        UrlChan.text = ""

                        rdfc!!.changedata()

                        rdfc!!.createalistviewinstance()
                    }
                }
            }
        }

    }
    /**
     * Hides the settings layout, shows the password field and slides the lock button up 680
     * pixels. animate() returns the same ViewPropertyAnimator on each call, so the 1000 ms
     * duration applies to the slide.
     */
    fun lookScrean(){
        val button =  view!!.findViewById<View>(R.id.LockBtn) as ImageButton

        view!!.findViewById<EditText>(R.id.LookPassword).visibility = View.VISIBLE
        val layout = view!!.findViewById<LinearLayout>(R.id.LayoutoFSettingFrag)
        layout.visibility=  View.GONE

        val objectAnimator = button.animate()
        objectAnimator.setDuration(1000)
        button.animate().translationY(-680F).start()
    }
    /**
     * Reverses lookScrean, sliding the button back to 0 over 800 ms and showing the settings
     * again.
     */
    fun unLookScrean(){
        val button =  view!!.findViewById<View>(R.id.LockBtn) as ImageButton
        val objectAnimator = button.animate()
        objectAnimator.setDuration(800)
        button.animate().translationY(0F).start()
        view!!.findViewById<EditText>(R.id.LookPassword).visibility = View.GONE
        val layout = view!!.findViewById<LinearLayout>(R.id.LayoutoFSettingFrag)
        layout.visibility= View.VISIBLE

    }

    fun ShakePassword(){
        val anim = AnimationUtils.loadAnimation(context, R.anim.shake)
        view!!.findViewById<EditText>(R.id.LookPassword).animation = anim
        // The prompt replaces the wrong entry, so the user has to clear it before typing again.
        view!!.findViewById<EditText>(R.id.LookPassword).setText("Re Enter Password")

    }
    fun MapedChanalId (urlstring : String): String {
        if(urlstring.contains("/channel/",true)){
            val pieces = urlstring.split("/channel/")


            if (pieces[1].contains('?')){
                val idAndQuery = pieces[1].split('?')
                return   idAndQuery[0]

            }
            return   pieces[1]
        }
        else if(urlstring.contains("/c/",true)){
            val pieces = urlstring.split("/c/")

            val name = if (pieces[1].contains('?')) pieces[1].split('?')[0] else pieces[1]
            var result = dataFlowcontrol.getidforChanal(name)
            // the channel id is the second token after "channelId"
            val parts = result.split('"').toList()
            for (part in parts){
                if (part == "channelId"){
                    // indexOf finds the first "channelId" token, so every match takes the id after
                    // that first one.
                    result = parts[parts.indexOf(part) + 2]
                }
            }
            return result
        }
        else{
            handler.post {
                Toast.makeText(requireContext(),"Link Is Incorrect",Toast.LENGTH_LONG).show()
            }
            return  ""

        }


    }

}
