// The README's example: the host's part only, on the stand-in host in stubs/; the mod does the rest.
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraftforge.fml.ModLoader;

public final class IrrigatorExample {
    private IrrigatorExample() {}

    public static void main(String[] args) {
        // Loads the mod with no other mods reported present; it must come before the registry
        // lookup of autoirrigator:irrigator below.
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        BlockPos irrigator = new BlockPos(0, 65, 0);
        // dx and dz run from -8 to 7, a 16 x 16 square of farmland one level below the irrigator.
        // IrrigatorTest finds this same square watered: (-8, 7) is moist and (8, 0) is dry.
        for (int dx = -8; dx < 8; dx++) {
            for (int dz = -8; dz < 8; dz++) {
                level.m_7731_(irrigator.m_7918_(dx, -1, dz), Blocks.f_50093_.m_49966_(), 3);
            }
        }
        // The wheat at offset (3, 0, 3) sits inside that square, and its farmland at (3, -1, 3) is
        // the block read back at the end.
        level.m_7731_(irrigator.m_7918_(3, 0, 3), Blocks.WHEAT.m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(level, irrigator.m_7918_(2, 0, 0));

        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("autoirrigator", "irrigator"))));
        // Uses the irrigator item on irrigator.m_7495_(), top face; every later click aims at
        // irrigator itself.
        player.useItemOn(irrigator.m_7495_(), Direction.UP);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        // One water bucket puts 1000 mB into the tank.
        player.useItemOn(irrigator, Direction.UP);
        // Twenty ticks is exactly when the first watering happens: IrrigatorTest finds nothing
        // moist after 19 ticks and the whole square after 20.
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        // An empty hand on the irrigator adds the status line with water, area and charges to the
        // action bar, where the last println reads it.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.useItemOn(irrigator, Direction.UP);

        // After that first pass this reads 7.
        System.out.println("farmland moisture at " + irrigator.m_7918_(3, -1, 3) + ": "
                + level.m_8055_(irrigator.m_7918_(3, -1, 3)).m_61143_(FarmBlock.f_53243_));
        System.out.println("status: " + player.actionBar.get(player.actionBar.size() - 1).getString());
    }
}
