/*
 * Provides a shape's path, rebuilt lazily. onValueChanged, fired by the shape animation or a
 * subscribed trim, clears pathValid and invalidates the callback, and the next getPath rebuilds
 * into the same Path object. setContents splits the preceding contents into simultaneous trims,
 * kept in trimPaths, and geometry modifiers, which are handed to the shape animation.
 */
package animation.shape;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import keyframe.BaseKeyframeAnimation;
import keyframe.ShapeKeyframeAnimation;

import model.ShapePath;

import java.util.ArrayList;
import java.util.List;

public final class TrimmedPathContent implements PathProvider, BaseKeyframeAnimation.AnimationListener {

    public final ShapeKeyframeAnimation shapeAnimation;
    public final boolean hidden;
    public final Path path = new Path();
    public final TrimPathList trimPaths = new TrimPathList(0);
    public final com.airbnb.lottie.u_2 callback;

    public boolean pathValid;

    public TrimmedPathContent(com.airbnb.lottie.u_2 callback, com.airbnb.lottie.model.layer.a_2 layer, ShapePath shape) {
        hidden = shape.hidden;
        this.callback = callback;
        shapeAnimation = new ShapeKeyframeAnimation((List) shape.shapeValue.keyframes);
        layer.g(shapeAnimation);
        shapeAnimation.addUpdateListener(this);
    }

    @Override public void onValueChanged() {
        pathValid = false;
        callback.invalidateSelf();
    }

    @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<GeometryContent> geometryContents = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPathContent = (TrimPathContent) content;
                // Trims of other types fall through and are skipped, since TrimPathContent is not
                // a GeometryContent.
                if (trimPathContent.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {

                    trimPaths.contents.add(trimPathContent);
                    trimPathContent.addListener(this);
                    continue;
                }
            }
            if (content instanceof GeometryContent) {
                if (geometryContents == null){
                    geometryContents = new ArrayList<>();
                }
                geometryContents.add((GeometryContent) content);
            }
        }
        // Stays null rather than empty when no modifier precedes this shape.
        shapeAnimation.shapeModifiers = geometryContents;
    }

    @Override public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape caches an empty path.
        if (hidden) {
            pathValid = true;
            return path;
        }

        Path shapePath = (Path) shapeAnimation.getValue();
        // Without a shape value the empty path is returned but pathValid stays false, so the next
        // call tries again.
        if (shapePath == null) {
            return path;
        }

        path.set(shapePath);
        // EVEN_ODD overrides the copied fill type, and trims apply to the copy rather than to the
        // animation's path.
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.apply(path);
        pathValid = true;
        return path;
    }
}
