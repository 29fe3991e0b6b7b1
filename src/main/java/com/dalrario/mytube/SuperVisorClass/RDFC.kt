/*
 * Binds the stored channel list to the settings screen's RecyclerView. The constructor loads the
 * list at once. createalistviewinstance must run before refresh, because refresh assumes the
 * adapter already exists.
 */
package com.dalrario.mytube.SuperVisorClass

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.myfavtube.Rooms.Channal
import com.dalrario.mytube.Adapters.RecycleAdapterChanal
import com.dalrario.mytube.Data.DataContol
import com.dalrario.mytube.R

class RDFC(requireContext: Context, requireView: View) {
    lateinit var RecyleLayout: RecyclerView
    var RecycleAdapterInstance: RecycleAdapterChanal? = null
    var requireContext: Context
    var layouter: RecyclerView.LayoutManager?
    lateinit var data: ArrayList<Channal>
    lateinit var dataFlowcontrol: DataContol

    init {
        this.requireContext = requireContext
        RecyleLayout = requireView.findViewById(R.id.RecycleViewinMainSettings)
        layouter = LinearLayoutManager(this.requireContext)

        data = ArrayList()
        dataFlowcontrol = DataContol()
        changedata()

    }

    //reloads the channel data
    fun changedata() {
        // Replaces the list object rather than filling it, so an adapter built earlier is not
        // handed the new list; call createalistviewinstance again to show it.
        data = dataFlowcontrol.getChanallist2(requireContext)
    }

    //creates apdapter instance to recyclerview
    fun createalistviewinstance() {
        RecycleAdapterInstance = RecycleAdapterChanal(data, requireContext)
        RecyleLayout.layoutManager = layouter
        RecyleLayout.adapter = RecycleAdapterInstance
        refresh()
    }

    //refresh
    fun refresh() {

        // The !! throws if createalistviewinstance has not run yet, since the adapter starts as
        // null.
        RecycleAdapterInstance!!.notifyDataSetChanged()

    }
}
