/*
 * Stores a parsed program through the Room-backed repository, reads it back per scene, then clears
 * it. The fixture has two scenes: s1 has one section holding an image with a schedule and a video,
 * and s2 holds one image. getProgramEntities turns the scenes into scene, folder, item and layout
 * entities. The repository writes these and returns them grouped by scene id.
 */
package com.braveria.player.data.db

import androidx.room.Room
import com.braveria.player.common.Extensions.getProgramEntities
import com.braveria.player.common.LocalResource
import com.braveria.player.data.dto.GetInfoResponse
import com.braveria.player.data.repository.RoomRepositoryImpl
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgramsDaoTest {
    private val program = Gson().fromJson(
        """{"id":"p1","scenes":[
             {"id":"s1","duration":"00:00:10","layout":{"name":"landscape","sections":[
               {"x":0,"y":0,"w":100,"h":100,"items":[
                 {"id":"i1","file_name":"a.png","type":"image","duration":5000,"nth":0,
                  "schedule":{"general":{"status":true,"display_limit":3}}},
                 {"id":"i2","file_name":"b.mp4","type":"video","nth":1}]}]}},
             {"id":"s2","layout":{"sections":[{"items":[{"id":"i3","file_name":"c.png","type":"image"}]}]}}]}""",
        GetInfoResponse::class.java
    )

    @Test
    fun programEntitiesComeBackBySceneAndGoOnClear() = runBlocking {
        // An in-memory database starts empty for each test. Main-thread queries are allowed
        // because runBlocking runs the DAO calls on the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val repository = RoomRepositoryImpl(db.programsDao())
        repository.addProgram(program.scenes.getProgramEntities())

        // single() needs the flow to emit one value and complete, and the cast fails if the result
        // is not a Success.
        val first = (repository.getProgram("s1").single() as LocalResource.Success).data!!
        assertEquals(listOf("s1"), first.scenesItemEntity.map { it.programId })
        // Each item's file_name is stored as its url, in nth order.
        assertEquals(listOf("a.png", "b.mp4"), first.folderItemEntity.map { it.url })
        // the schedule goes through its converter and back
        assertEquals(3, first.folderItemEntity[0].schedule?.general?.displayLimit)
        // Both items of s1's one section share the single folder made for it.
        assertEquals(first.folders.single()!!.folderEntityId, first.folderItemEntity[1].folderEntityId)
        assertEquals(1, first.layout.size)
        // Scene s2 returns only its own item.
        assertEquals(listOf("c.png"), (repository.getProgram("s2").single() as LocalResource.Success).data!!.folderItemEntity.map { it.url })

        repository.clearPrograms()
        // first() takes the first emission rather than waiting for the flow to end.
        val all = (repository.getPrograms().first() as LocalResource.Success).data!!
        assertTrue(all.scenesItemEntity.isEmpty() && all.folderItemEntity.isEmpty() && all.folders.isEmpty() && all.layout.isEmpty())
        db.close()
    }

    @Test
    fun eachSceneLayoutHoldsOnlyItsOwnSections() {
        // This check needs no database: the layouts come straight from the conversion, one per
        // scene, with each section tagged with its own scene's id.
        val layouts = program.scenes.getProgramEntities().layout
        assertEquals(listOf(listOf("s1"), listOf("s2")), layouts.map { layout -> layout!!.sections.map { it.programId } })
    }
}
