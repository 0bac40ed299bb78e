package mapper

import com.solvilix.biz.exam.plan.common.api.model.PaperListWrapper
import com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist.VModelPaperItem

/**
 * One list item per paper; new papers show the corner hint.
 */
fun mapToPaperItems(wrapper: PaperListWrapper): List<VModelPaperItem> =
    wrapper.objects.map { VModelPaperItem(it.id, it.title, it.isNew) }
