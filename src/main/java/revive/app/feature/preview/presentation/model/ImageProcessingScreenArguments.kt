/*
 * Defines the argument payloads for the image-processing screen as a sealed family of Parcelable
 * classes, each writing and reading its own Parcel layout by hand. Animate groups the variants
 * that carry motion, collection and actor-count data, and Quarolia carries a single ImageContent.
 * Each variant pairs writeToParcel with a CREATOR whose createFromParcel must read the same fields
 * in the same order, because a Parcel stores no field names. Properties that a variant pins with a
 * getter, such as searchQuery in PickFaces, are never written and come back as the same constant
 * after a round trip.
 */
package revive.app.feature.preview.presentation.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.feature.lanvavel.LanvaVel
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import revive.app.feature.preview.data.model.ImageContent

/**
 * Sealed, so a when over these arguments can be exhaustive across Animate's variants and Quarolia
 * without an else branch.
 */
sealed interface ImageProcessingScreenArguments : Parcelable {

    /**
     * Shared shape of the animate variants: each one either takes these values from its
     * constructor or pins them with a constant getter.
     */
    sealed interface Animate : ImageProcessingScreenArguments {

        val motionId: Long
        val collectionId: Long
        val actorsCount: Int
        val searchQuery: String?
        val isOnboarding: Boolean
        /**
         * Nullable here, but ApplyTool narrows it to a non-null list.
         */
        val tools: List<LanvaVel>?

        data class InitFlow(
            override val searchQuery: String?,
            override val motionId: Long,
            override val collectionId: Long,
            val content: List<ImageContent>,
            override val isOnboarding: Boolean,
            override val actorsCount: Int,
        ) : Animate {

            // Constant getter, so tools is neither parcelled nor part of the generated equals.
            override val tools: List<LanvaVel>?
                get() = null

            // Hashed and printed with content first, unlike the constructor order.
            override fun hashCode(): Int {
                // Multiplies by 31 and adds each field in turn. A null searchQuery counts as 0 and
                // isOnboarding as 1 or 0. equals is still the generated one over the same six
                // properties, so objects that are equal keep equal hashes.
                var result = content.hashCode()
                result = 31 * result + motionId.hashCode()
                result = 31 * result + collectionId.hashCode()
                result = 31 * result + actorsCount
                result = 31 * result + (searchQuery?.hashCode() ?: 0)
                result = 31 * result + if (isOnboarding) 1 else 0
                return result
            }

            override fun toString(): String =
                "InitFlow(content=$content, motionId=$motionId, collectionId=$collectionId, " +
                    "actorsCount=$actorsCount, searchQuery=$searchQuery, isOnboarding=$isOnboarding)"

            // Layout: content count, each content item, motionId, collectionId, actorsCount,
            // searchQuery (nullable string), then isOnboarding as 1 or 0. createFromParcel must
            // follow this exact order.
            override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
                writeInt(content.size)
                // writeParcelable records each item's class name, and readParcelable uses that
                // name to locate the matching CREATOR.
                content.forEach { writeParcelable(it, flags) }
                writeLong(motionId)
                writeLong(collectionId)
                writeInt(actorsCount)
                writeString(searchQuery)
                writeInt(if (isOnboarding) 1 else 0)
            }

            override fun describeContents(): Int = 0

            private class ParcelCreator : Parcelable.Creator<InitFlow> {
                override fun createFromParcel(parcel: Parcel): InitFlow = with(parcel) {
                    // Content is read first because it was written first. For two images the
                    // parcel holds 2, then two parcelables, then the long for motionId.
                    val contentSize = readInt()
                    val content = ArrayList<ImageContent>(contentSize)
                    // The !! throws NullPointerException if the parcel holds a null marker where
                    // an item is expected.
                    repeat(contentSize) { content.add(readParcelable(InitFlow::class.java.classLoader)!!) }
                    // Kotlin evaluates named arguments in the order they appear at the call site,
                    // not in parameter order. The reads therefore run motionId, collectionId,
                    // actorsCount, searchQuery, isOnboarding, matching writeToParcel. Reordering
                    // these lines changes which bytes each field receives. Any nonzero int
                    // restores isOnboarding as true.
                    InitFlow(
                        motionId = readLong(),
                        collectionId = readLong(),
                        actorsCount = readInt(),
                        searchQuery = readString(),
                        content = content,
                        isOnboarding = readInt() != 0,
                    )
                }

                /**
                 * Parcel calls this when it reads typed arrays of InitFlow.
                 */
                override fun newArray(size: Int): Array<InitFlow?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<InitFlow> = ParcelCreator()
            }
        }

        /**
         * searchQuery and isOnboarding are fixed at null and false, so only the constructor values
         * are parcelled and compared.
         */
        data class PickFaces(
            val processingResultId: String,
            val background: Uri,
            val introParams: LanvaVelParams.AddIntro?,
            override val motionId: Long,
            override val collectionId: Long,
            override val actorsCount: Int,
            override val tools: List<LanvaVel>?,
        ) : Animate {

            override val searchQuery: String?
                get() = null

            override val isOnboarding: Boolean
                get() = false

            /**
             * Layout: processingResultId, background, intro flag plus intro fields, motionId,
             * collectionId, actorsCount, then tools flag, count and names.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(processingResultId)
                writeParcelable(background, flags)
                // A 1/0 presence flag comes before AddIntro's own fields, which are written
                // without a class name, so the reader must name the type itself. let returns Unit,
                // so the elvis writes 0 only when introParams is null.
                introParams?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                writeLong(motionId)
                writeLong(collectionId)
                writeInt(actorsCount)
                tools?.let {
                    writeInt(1)
                    writeInt(it.size)
                    // Tools travel as enum names, so renaming or removing an LanvaVel constant
                    // makes valueOf throw IllegalArgumentException when an older parcel is read.
                    it.forEach { writeString(it.name) }
                } ?: writeInt(0)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PickFaces> {
                    // Reads mirror writeToParcel field for field. The named arguments run top to
                    // bottom.
                    override fun createFromParcel(parcel: Parcel) = with(parcel) {
                        PickFaces(
                            processingResultId = readString()!!,
                            background = readParcelable(PickFaces::class.java.classLoader)!!,
                            introParams = readInt().let {
                                if (it == 0) {
                                    null
                                } else {
                                    // parcelableCreator obtains AddIntro's CREATOR from the
                                    // reified type, which consumes exactly the fields written by
                                    // it.writeToParcel.
                                    parcelableCreator<LanvaVelParams.AddIntro>().createFromParcel(this)
                                }
                            },
                            motionId = readLong(),
                            collectionId = readLong(),
                            actorsCount = readInt(),
                            tools = readInt().let {
                                if (it == 0) {
                                    null
                                } else {
                                    // The flag tells a null list apart from an empty one. Flag 0
                                    // gives null, flag 1 with size 0 gives an empty list, and flag
                                    // 1 with size 2 reads two names.
                                    val toolsSize = readInt()
                                    val tools = ArrayList<LanvaVel>(toolsSize)
                                    repeat(toolsSize) {
                                        // valueOf needs the exact constant name, and !! fails on a
                                        // null string.
                                        tools.add(LanvaVel.valueOf(readString()!!))
                                    }
                                    tools
                                }
                            },
                        )
                    }

                    // Used by Parcel for array reads.
                    override fun newArray(size: Int) = arrayOfNulls<PickFaces>(size)
                }
            }
        }

        /**
         * introParams defaults to null. The layout orders the fields differently from PickFaces,
         * and that is harmless because each class reads back only through its own CREATOR.
         */
        data class PerformAnimate(
            override val motionId: Long,
            override val collectionId: Long,
            override val actorsCount: Int,
            override val searchQuery: String?,
            override val tools: List<LanvaVel>?,
            val introParams: LanvaVelParams.AddIntro? = null,
            val processingResultId: String,
            val background: Uri,
        ) : Animate {

            override val isOnboarding: Boolean
                get() = false

            /**
             * Layout: motionId, collectionId, actorsCount, searchQuery, tools flag/count/names,
             * intro flag/fields, processingResultId, background.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeLong(motionId)
                writeLong(collectionId)
                writeInt(actorsCount)
                writeString(searchQuery)
                tools?.let {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { dest.writeString(it.name) }
                } ?: run {
                    dest.writeInt(0)
                }
                introParams?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                writeString(processingResultId)
                writeParcelable(background, flags)
            }

            override fun describeContents(): Int = 0

            private class ParcelCreator : Parcelable.Creator<PerformAnimate> {
                /**
                 * Same order as writeToParcel: tools are read before introParams, and both are
                 * read before processingResultId.
                 */
                override fun createFromParcel(parcel: Parcel): PerformAnimate = with(parcel) {
                    PerformAnimate(
                        motionId = readLong(),
                        collectionId = readLong(),
                        actorsCount = readInt(),
                        searchQuery = readString(),
                        tools = if (readInt() == 0) {
                            null
                        } else {
                            val toolsSize = readInt()
                            // The tool count read on the previous line drives the loop. A count of
                            // 0 with flag 1 gives an empty list.
                            val tools = mutableListOf<LanvaVel>()
                            repeat(toolsSize) {
                                tools.add(LanvaVel.valueOf(readString()!!))
                            }
                            tools
                        },
                        introParams = if (readInt() == 0) {
                            null
                        } else {
                            // Reads the AddIntro fields that were written without a class name.
                            parcelableCreator<LanvaVelParams.AddIntro>().createFromParcel(this)
                        },
                        processingResultId = readString()!!,
                        background = readParcelable(PerformAnimate::class.java.classLoader)!!,
                    )
                }

                /**
                 * Used by Parcel for array reads.
                 */
                override fun newArray(size: Int): Array<PerformAnimate?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PerformAnimate> = ParcelCreator()
            }
        }

        /**
         * tools is non-null here, so it is written without a presence flag. params accepts any
         * LanvaVelParams, and shouldDisplayAd travels as 1 or 0.
         */
        data class ApplyTool(
            override val motionId: Long,
            override val collectionId: Long,
            override val actorsCount: Int,
            override val searchQuery: String?,
            override val tools: List<LanvaVel>,
            val processingResultId: String,
            val background: Uri,
            val params: LanvaVelParams,
            val shouldDisplayAd: Boolean,
        ) : Animate {

            override val isOnboarding: Boolean
                get() = false

            override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
                writeLong(motionId)
                writeLong(collectionId)
                writeInt(actorsCount)
                writeString(searchQuery)
                // Only the count comes before the names. An empty list writes 0 and nothing more.
                writeInt(tools.size)
                tools.forEach { writeString(it.name) }
                writeString(processingResultId)
                writeParcelable(background, flags)
                // writeParcelable records the concrete class, so any LanvaVelParams
                // implementation can be restored with this class loader.
                writeParcelable(params, flags)
                // Any nonzero int is read back as true.
                writeInt(if (shouldDisplayAd) 1 else 0)
            }

            override fun describeContents(): Int = 0

            private class ParcelCreator : Parcelable.Creator<ApplyTool> {
                /**
                 * Reads the count, names, processingResultId, background, params and ad flag in
                 * the order they were written.
                 */
                override fun createFromParcel(parcel: Parcel): ApplyTool = with(parcel) {
                    ApplyTool(
                        motionId = readLong(),
                        collectionId = readLong(),
                        actorsCount = readInt(),
                        searchQuery = readString(),
                        tools = readInt().let {
                            // it is the count read just before. The loop takes that many names.
                            val tools = mutableListOf<LanvaVel>()
                            repeat(it) {
                                tools.add(LanvaVel.valueOf(readString()!!))
                            }
                            tools
                        },
                        processingResultId = readString()!!,
                        background = readParcelable(ApplyTool::class.java.classLoader)!!,
                        params = readParcelable(ApplyTool::class.java.classLoader)!!,
                        shouldDisplayAd = readInt() != 0,
                    )
                }

                /**
                 * Used by Parcel for array reads.
                 */
                override fun newArray(size: Int): Array<ApplyTool?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ApplyTool> = ParcelCreator()
            }
        }

        /**
         * Images travel as a count followed by parcelables. isOnboarding and tools are fixed and
         * not parcelled.
         */
        data class PreconfiguredVideo(
            override val motionId: Long,
            override val collectionId: Long,
            override val actorsCount: Int,
            override val searchQuery: String?,
            val preconfiguredVideoId: Long,
            val images: List<ImageContent>,
        ) : Animate {

            override val isOnboarding: Boolean
                get() = false

            override val tools: List<LanvaVel>?
                get() = null

            /**
             * Layout: motionId, collectionId, actorsCount, searchQuery, preconfiguredVideoId,
             * images count, then each image.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeLong(motionId)
                writeLong(collectionId)
                writeInt(actorsCount)
                writeString(searchQuery)
                writeLong(preconfiguredVideoId)
                writeInt(images.size)
                images.forEach { writeParcelable(it, flags) }
            }

            override fun describeContents(): Int = 0

            private class ParcelCreator : Parcelable.Creator<PreconfiguredVideo> {
                override fun createFromParcel(parcel: Parcel): PreconfiguredVideo = with(parcel) {
                    PreconfiguredVideo(
                        motionId = readLong(),
                        collectionId = readLong(),
                        actorsCount = readInt(),
                        searchQuery = readString(),
                        preconfiguredVideoId = readLong(),
                        images = mutableListOf<ImageContent>().apply {
                            // readInt is evaluated once, as the argument to repeat, before the
                            // loop starts. Each pass then reads one image, and a null item fails
                            // on !!.
                            repeat(times = readInt(), action = { add(readParcelable(PreconfiguredVideo::class.java.classLoader)!!) })
                        },
                    )
                }

                /**
                 * Used by Parcel for array reads.
                 */
                override fun newArray(size: Int): Array<PreconfiguredVideo?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PreconfiguredVideo> = ParcelCreator()
            }
        }
    }

    /**
     * Carries a single ImageContent and none of the Animate properties.
     */
    data class Quarolia(val content: ImageContent) : ImageProcessingScreenArguments {

        /**
         * writeParcelable stores the content's class name so that readParcelable can restore it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeParcelable(content, flags)

        override fun describeContents(): Int = 0

        private class ParcelCreator : Parcelable.Creator<Quarolia> {
            /**
             * The single read mirrors the single write. The !! rejects a null marker.
             */
            override fun createFromParcel(parcel: Parcel): Quarolia = Quarolia(
                parcel.readParcelable(Quarolia::class.java.classLoader)!!,
            )

            /**
             * Used by Parcel for array reads.
             */
            override fun newArray(size: Int): Array<Quarolia?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Static CREATOR field, as Android's Parcelable lookup requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Quarolia> = ParcelCreator()
        }
    }
}
