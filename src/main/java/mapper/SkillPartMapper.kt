package mapper

import com.solvilix.biz.post.graduate.common.api.model.SkillTrain
import part.PartItem

/**
 * The rows of a skill training's parts, in the order the server gives them.
 */
fun toParts(train: SkillTrain): List<PartItem> =
    train.parts.map { PartItem(it.title, it.iconUrl, it.jumpUrl, it.status) }
